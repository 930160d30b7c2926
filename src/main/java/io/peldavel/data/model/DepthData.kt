/*
 * Holds an order book snapshot for a symbol; both sides default to empty.
 */
package io.peldavel.data.model

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class DepthData(
    val symbol: String,
    val bids: List<List<String>> = emptyList(),
    val asks: List<List<String>> = emptyList(),
)
