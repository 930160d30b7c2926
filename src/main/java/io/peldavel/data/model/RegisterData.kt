/*
 * Holds a user id and username as two required strings, JSON-mapped by Moshi.
 */
package io.peldavel.data.model

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class RegisterData(
    val userId: String,
    val username: String
)
