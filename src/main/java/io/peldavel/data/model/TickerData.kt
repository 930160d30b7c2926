/*
 * Ticker for one symbol; price and last trade may be absent.
 */
package io.peldavel.data.model

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class TickerData(
    val symbol: String,
    val lastPrice: String? = null,
    val lastTrade: LastTradeData? = null,
)
