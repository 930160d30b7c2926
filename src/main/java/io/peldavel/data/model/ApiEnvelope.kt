package io.peldavel.data.model

/**
 * Generic API response envelope: { "code": ..., "message": ..., "data": {...} }
 */
data class ApiEnvelope<T>(
    val code: Int,
    val message: String? = null,
    val data: T? = null,
)
