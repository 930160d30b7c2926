package io.peldavel.data.model

import com.squareup.moshi.JsonClass

/**
 * Login request body; both fields are required.
 */
@JsonClass(generateAdapter = true)
data class LoginRequest(
    val username: String,
    val password: String,
)
