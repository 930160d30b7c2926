package io.peldavel.data.model

import com.squareup.moshi.JsonClass

/**
 * One candle of the market klines; numeric values are kept as strings.
 */
@JsonClass(generateAdapter = true)
data class KlineItem(
    val openTime: String,
    val open: String,
    val high: String,
    val low: String,
    val close: String,
    val volume: String,
)
