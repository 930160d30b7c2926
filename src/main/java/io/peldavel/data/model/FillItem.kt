/*
 * Eight required string fields; price, quantity and fee stay text, not numbers.
 */
package io.peldavel.data.model

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class FillItem(
  val fillId: String,
  val orderId: String,
  val symbol: String,
  val side: String,
  val price: String,
  val quantity: String,
  val fee: String,
  val createdAt: String
)
