/*
 * Declares the authentication calls: login, registration, token refresh, sending a code and
 * fetching the current user. Each method suspends and returns its response inside Result.
 */
package io.peldavel.data.repository

import io.peldavel.data.model.LoginRequest
import io.peldavel.data.model.LoginResponse
import io.peldavel.data.model.MeResponse
import io.peldavel.data.model.RefreshRequest
import io.peldavel.data.model.RefreshResponse
import io.peldavel.data.model.RegisterRequest
import io.peldavel.data.model.RegisterResponse
import io.peldavel.data.model.SendCodeData
import io.peldavel.data.model.SendCodeRequest

/**
 * Authentication repository interface
 */
interface AuthRepository {
    suspend fun login(request: LoginRequest): Result<LoginResponse>

    suspend fun register(request: RegisterRequest): Result<RegisterResponse>

    suspend fun refresh(request: RefreshRequest): Result<RefreshResponse>

    suspend fun sendCode(request: SendCodeRequest): Result<SendCodeData>

    /**
     * Unlike the other four methods, which each take one request object, me() takes no arguments.
     */
    suspend fun me(): Result<MeResponse>
}
