/*
 * Ledger entry with five required string fields, including amount and timestamp.
 */
package io.peldavel.data.model

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class LedgerItem(
    val id: String,
    val type: String,
    val coin: String,
    val amount: String,
    val timestamp: String
)
