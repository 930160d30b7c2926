/*
 * Describes one withdrawal entry with amount, fee and createdAt kept as strings; txHash and
 * rejectionReason default to null.
 */
package io.peldavel.data.model

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class WithdrawalItem(
    val id: String,
    val asset: String,
    val destination: String,
    val amount: String,
    val fee: String,
    val status: String,
    val txHash: String? = null,
    val createdAt: String,
    val rejectionReason: String? = null,
)
