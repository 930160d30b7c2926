/*
 * Withdrawal request body; chain defaults to null when not supplied.
 */
package io.peldavel.data.model

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class WithdrawRequest(
    val coin: String,
    val address: String,
    val amount: String,
    val chain: String? = null
)
