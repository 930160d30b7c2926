/*
 * Wraps a single string subscription identifier in a Moshi-serializable data class.
 */
package io.peldavel.data.model

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
public data class EarnSubscribeResponse(
  public val subscriptionId: String,
)
