package io.peldavel.data.model

import com.squareup.moshi.JsonClass

/**
 * Earn API response wrapper.
 */
@JsonClass(generateAdapter = true)
public data class EarnProductsResponse(
  public val products: List<EarnProductItem>,
)
