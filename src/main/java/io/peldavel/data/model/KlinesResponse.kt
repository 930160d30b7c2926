/*
 * Moshi model pairing a symbol and interval with their kline items.
 */
package io.peldavel.data.model

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class KlinesResponse(
    val symbol: String,
    val interval: String,
    val klines: List<KlineItem>
)
