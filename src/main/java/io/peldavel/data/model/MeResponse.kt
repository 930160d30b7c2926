package io.peldavel.data.model

/**
 * Data model for current user information
 */
data class MeResponse(
    val userId: String,
    val username: String,
    val email: String? = null,
    val displayName: String? = null
)
