/*
 * Wraps a list of FillItem records under the JSON key fills.
 */
package io.peldavel.data.model

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class FillsResponse(
  val fills: List<FillItem>
)
