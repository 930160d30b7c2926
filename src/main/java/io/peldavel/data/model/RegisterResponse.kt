/*
 * Carries a user id and username as two plain strings.
 */
package io.peldavel.data.model

data class RegisterResponse(
    val userId: String,
    val username: String
)
