package io.peldavel.data.model

import com.squareup.moshi.JsonClass

/**
 * Individual order item DTO.
 *
 * Numeric values are carried as their String representation.
 */
@JsonClass(generateAdapter = true)
data class OrderItem(
    val orderId: String,           // Unique order identifier
    val symbol: String,            // Trading pair
    val side: String,
    val type: String,
    val price: String,             // Order price
    val quantity: String,          // Order quantity
    val filledQuantity: String,    // Filled quantity
    val status: String,
    val createdAt: String          // Creation timestamp
)
