/*
 * Declares Retrofit suspend endpoints for authentication: sending a code, registering, logging in,
 * fetching the current user and refreshing, with every reply wrapped in ApiEnvelope.
 */
package io.peldavel.data.api

import io.peldavel.data.model.ApiEnvelope
import io.peldavel.data.model.LoginData
import io.peldavel.data.model.LoginRequest
import io.peldavel.data.model.MeData
import io.peldavel.data.model.RefreshRequest
import io.peldavel.data.model.RegisterData
import io.peldavel.data.model.RegisterRequest
import io.peldavel.data.model.SendCodeData
import io.peldavel.data.model.SendCodeRequest
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.POST

interface AuthApi {
    @POST("auth/send-code")
    suspend fun sendCode(@Body request: SendCodeRequest): ApiEnvelope<SendCodeData>

    @POST("auth/register")
    suspend fun register(@Body request: RegisterRequest): ApiEnvelope<RegisterData>

    @POST("auth/login")
    suspend fun login(@Body request: LoginRequest): ApiEnvelope<LoginData>

    @GET("auth/me")
    suspend fun me(): ApiEnvelope<MeData>

    /**
     * Returns LoginData, the same type as login, so a refresh reply can be handled exactly like a
     * fresh login.
     */
    @POST("auth/refresh")
    suspend fun refresh(@Body request: RefreshRequest): ApiEnvelope<LoginData>
}
