/*
 * Holds an access token, a refresh token and an expiry length.
 */
package io.peldavel.data.model

data class RefreshResponse(
    val accessToken: String,
    val refreshToken: String,
    val expiresIn: Long
)
