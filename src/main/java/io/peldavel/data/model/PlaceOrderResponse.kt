/*
 * Holds one required string field, orderId, with no defaults.
 */
package io.peldavel.data.model

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class PlaceOrderResponse(
    val orderId: String,
)
