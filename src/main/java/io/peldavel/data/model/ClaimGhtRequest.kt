/*
 * Carries one required miningId string, sent or read as JSON.
 */
package io.peldavel.data.model

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class ClaimGhtRequest(
    val miningId: String
)
