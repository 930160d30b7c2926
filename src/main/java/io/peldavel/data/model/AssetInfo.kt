package io.peldavel.data.model

import com.squareup.moshi.JsonClass

/**
 * Asset information.
 */
@JsonClass(generateAdapter = true)
data class AssetInfo(
    val asset: String,
    val displayName: String,
    val tokenSymbol: String,
    val decimals: Int,
    val minDeposit: String? = null,
    val minWithdraw: String? = null,
)
