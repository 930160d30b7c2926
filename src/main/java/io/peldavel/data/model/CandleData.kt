/*
 * Holds one candle: a timestamp string and five numeric fields, all required in JSON.
 */
package io.peldavel.data.model

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class CandleData(
    val timestamp: String,
    val open: Double,
    val high: Double,
    val low: Double,
    val close: Double,
    val volume: Double
)
