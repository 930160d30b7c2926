/*
 * Request body holding a single required refresh token string, JSON-mapped by Moshi.
 */
package io.peldavel.data.model

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class RefreshRequest(val refreshToken: String)
