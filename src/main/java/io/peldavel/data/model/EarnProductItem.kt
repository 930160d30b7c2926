/*
 * Describes one earn product; every field, including rates, days and amounts, is kept as a string.
 */
package io.peldavel.data.model

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
public data class EarnProductItem(
  public val productId: String,
  public val name: String,
  public val coin: String,
  public val annualRate: String,
  public val lockDays: String,
  public val minAmount: String,
)
