/*
 * Declares the two-factor authentication operations: enable, verify and disable. Each is a suspend
 * call that takes its own request type and returns its own response type wrapped in Result.
 */
package io.peldavel.data.repository

import io.peldavel.data.model.Disable2faRequest
import io.peldavel.data.model.Disable2faResponse
import io.peldavel.data.model.Enable2faRequest
import io.peldavel.data.model.Enable2faResponse
import io.peldavel.data.model.Verify2faRequest
import io.peldavel.data.model.Verify2faResponse

interface SecurityRepository {
    suspend fun enable2fa(request: Enable2faRequest): Result<Enable2faResponse>
    suspend fun verify2fa(request: Verify2faRequest): Result<Verify2faResponse>
    suspend fun disable2fa(request: Disable2faRequest): Result<Disable2faResponse>
}
