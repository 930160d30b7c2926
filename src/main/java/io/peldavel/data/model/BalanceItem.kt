/*
 * Holds a coin's free and locked amounts as strings.
 */
package io.peldavel.data.model

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class BalanceItem(
    val coin: String,
    val free: String,
    val locked: String
)
