/*
 * Holds a coin, its chain and a deposit address, all required strings.
 */
package io.peldavel.data.model

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class DepositAddressResponse(
    val coin: String,
    val chain: String,
    val address: String
)
