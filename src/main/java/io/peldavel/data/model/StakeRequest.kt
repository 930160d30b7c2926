/*
 * Amount to stake; asset may be left out and defaults to null.
 */
package io.peldavel.data.model

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
public data class StakeRequest(
    val amount: String,
    val asset: String? = null,
)
