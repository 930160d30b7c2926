/*
 * Three required strings, serialized by the generated WithdrawalRequestJsonAdapter.
 */
package io.peldavel.data.model

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class WithdrawalRequest(
    val asset: String,
    val amount: String,
    val address: String,
)
