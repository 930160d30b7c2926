/*
 * Seven required string fields for one position; amount, earned and redeemDate stay as unparsed
 * text.
 */
package io.peldavel.data.model

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class EarnPositionItem(
    val positionId: String,
    val productId: String,
    val coin: String,
    val amount: String,
    val earned: String,
    val status: String,
    val redeemDate: String,
)
