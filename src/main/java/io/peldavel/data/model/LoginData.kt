/*
 * Holds four required login fields, serialized by a generated Moshi adapter.
 */
package io.peldavel.data.model

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class LoginData(
    val userId: String,
    val accessToken: String,
    val refreshToken: String,
    val expiresIn: Long
)
