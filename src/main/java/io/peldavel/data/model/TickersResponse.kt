package io.peldavel.data.model

import com.squareup.moshi.JsonClass

/** Wrapper for a list of tickers. */
@JsonClass(generateAdapter = true)
data class TickersResponse(
    val tickers: List<TickerItem>,
)
