/*
 * Seven required strings describing a withdrawal, serialized by WithdrawalResultJsonAdapter.
 */
package io.peldavel.data.model

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class WithdrawalResult(
    val id: String,
    val asset: String,
    val amount: String,
    val fee: String,
    val status: String,
    val destination: String,
    val createdAt: String,
)
