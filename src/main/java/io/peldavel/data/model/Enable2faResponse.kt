/*
 * Pairs secret and qrCodeUrl, both required non-null strings in JSON.
 */
package io.peldavel.data.model

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class Enable2faResponse(
    val secret: String,
    val qrCodeUrl: String
)
