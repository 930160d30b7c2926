package io.peldavel.data.model

import com.squareup.moshi.JsonClass

/** Per-asset wallet entry: the asset, its address and whether the address is allocated. */
@JsonClass(generateAdapter = true)
data class WalletData(
    val asset: String,
    val address: String,
    val allocated: Boolean,
)
