/*
 * Declares Retrofit suspend endpoints that enable, verify and disable two-factor authentication.
 * Each is a POST with a request body and its own response type rather than ApiEnvelope.
 */
package io.peldavel.data.api

import io.peldavel.data.model.Disable2faRequest
import io.peldavel.data.model.Disable2faResponse
import io.peldavel.data.model.Enable2faRequest
import io.peldavel.data.model.Enable2faResponse
import io.peldavel.data.model.Verify2faRequest
import io.peldavel.data.model.Verify2faResponse
import retrofit2.http.Body
import retrofit2.http.POST

interface SecurityApi {
    @POST("security/2fa/enable")
    suspend fun enable2fa(@Body request: Enable2faRequest): Enable2faResponse

    @POST("security/2fa/verify")
    suspend fun verify2fa(@Body request: Verify2faRequest): Verify2faResponse

    @POST("security/2fa/disable")
    suspend fun disable2fa(@Body request: Disable2faRequest): Disable2faResponse
}
