/*
 * Holds a symbol's bids and asks with no defaults, so both are required.
 */
package io.peldavel.data.model

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class DepthResponse(
    val symbol: String,
    val bids: List<List<String>>,
    val asks: List<List<String>>,
)
