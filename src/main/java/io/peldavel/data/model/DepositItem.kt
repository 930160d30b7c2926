/*
 * Holds one deposit record as decoded from JSON, with an optional transaction hash.
 */
package io.peldavel.data.model

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class DepositItem(
    val id: String,
    val asset: String,
    val amount: String,
    val status: String,
    val txHash: String? = null,
    val createdAt: String,
)
