/*
 * Request body with a code and password, converted by Disable2faRequestJsonAdapter.
 */
package io.peldavel.data.model

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class Disable2faRequest(
    val code: String,
    val password: String,
)
