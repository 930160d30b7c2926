/*
 * Holds an order id and status, read from JSON through CancelOrderResponseJsonAdapter.
 */
package io.peldavel.data.model

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class CancelOrderResponse(
    val orderId: String,
    val status: String
)
