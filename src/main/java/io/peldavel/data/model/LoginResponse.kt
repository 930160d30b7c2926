/*
 * Plain data holder for four non-null login fields, without a generated adapter annotation.
 */
package io.peldavel.data.model

data class LoginResponse(
    val userId: String,
    val accessToken: String,
    val refreshToken: String,
    val expiresIn: Long
)
