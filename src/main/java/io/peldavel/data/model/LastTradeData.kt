/*
 * Trade record whose six string fields are all optional and default to null.
 */
package io.peldavel.data.model

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class LastTradeData(
    val id: String? = null,
    val symbol: String? = null,
    val side: String? = null,
    val price: String? = null,
    val quantity: String? = null,
    val createdAt: String? = null
)
