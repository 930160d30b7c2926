/*
 * Order request body of strings; price alone is optional, defaulting to null.
 */
package io.peldavel.data.model

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class PlaceOrderRequest(
    val symbol: String,
    val side: String,
    val type: String,
    val price: String? = null,
    val quantity: String,
)
