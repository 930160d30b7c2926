/*
 * Wraps the list of balance items returned under one key.
 */
package io.peldavel.data.model

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class BalancesResponse(
    val balances: List<BalanceItem>
)
