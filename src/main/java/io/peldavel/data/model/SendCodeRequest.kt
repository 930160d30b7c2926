package io.peldavel.data.model

import com.squareup.moshi.JsonClass

/**
 * Request body for sending the e-mail verification code.
 */
@JsonClass(generateAdapter = true)
data class SendCodeRequest(
    val email: String,
)
