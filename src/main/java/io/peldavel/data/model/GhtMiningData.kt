/*
 * Holds one mining record read from JSON: six required string fields and three optional ones that
 * default to null when absent.
 */
package io.peldavel.data.model

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class GhtMiningData(
    val miningId: String,
    val stakeId: String,
    val mintAmount: String,
    val netAmount: String,
    val taxBps: String,
    val status: String,
    val maturedAt: String? = null,
    val claimedAt: String? = null,
    val createdAt: String? = null
)
