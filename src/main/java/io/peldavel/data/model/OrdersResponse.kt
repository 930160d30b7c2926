package io.peldavel.data.model

import com.squareup.moshi.JsonClass

/**
 * Orders list response DTO.
 *
 * Contains a list of order items.
 */
@JsonClass(generateAdapter = true)
data class OrdersResponse(
    val orders: List<OrderItem>     // Array of order items
)
