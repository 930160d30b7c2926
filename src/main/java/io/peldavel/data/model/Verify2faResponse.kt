package io.peldavel.data.model

import com.squareup.moshi.JsonClass

/** Whether two-factor authentication is enabled. */
@JsonClass(generateAdapter = true)
data class Verify2faResponse(
    val enabled: Boolean,
)
