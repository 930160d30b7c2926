package io.peldavel.data.model

import com.squareup.moshi.JsonClass

/** Single trading-pair ticker. Numeric values are kept as strings. */
@JsonClass(generateAdapter = true)
data class TickerItem(
    val symbol: String,
    val lastPrice: String,
    val changePercent: String,
    val high24h: String,
    val low24h: String,
    val volume24h: String,
)
