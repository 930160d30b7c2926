/*
 * Holds a sent flag and an expiry length, JSON-mapped by Moshi.
 */
package io.peldavel.data.model

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class SendCodeData(
    val sent: Boolean,
    val expiresIn: Long
)
