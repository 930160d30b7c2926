/*
 * Pairs a product identifier with an amount, both kept as strings.
 */
package io.peldavel.data.model

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
public data class EarnSubscribeRequest(
  public val productId: String,
  public val amount: String,
)
