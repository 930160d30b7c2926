/*
 * Response holding a single flag, read through Disable2faResponseJsonAdapter.
 */
package io.peldavel.data.model

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class Disable2faResponse(
    val disabled: Boolean,
)
