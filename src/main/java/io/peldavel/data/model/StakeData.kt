/*
 * Holds one stake record; available and frozen may be absent and default to null.
 */
package io.peldavel.data.model

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class StakeData(
    val id: String,
    val asset: String,
    val amount: String,
    val status: String,
    val createdAt: String,
    val available: String? = null,
    val frozen: String? = null
)
