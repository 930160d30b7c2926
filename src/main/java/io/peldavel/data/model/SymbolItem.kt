/*
 * Holds one trading symbol with its base and quote coins and precisions, all as strings.
 */
package io.peldavel.data.model

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class SymbolItem(
    val symbol: String,
    val baseCoin: String,
    val quoteCoin: String,
    val pricePrecision: String,
    val amountPrecision: String
)
