package io.peldavel.data.model

import com.squareup.moshi.JsonClass

/**
 * Request body carrying the 2FA code to verify.
 */
@JsonClass(generateAdapter = true)
data class Verify2faRequest(
    val code: String,
)
