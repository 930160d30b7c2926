/*
 * Single-field result carrying a withdrawal identifier as a string.
 */
package io.peldavel.data.model

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class WithdrawResponse(
    val withdrawId: String
)
