/*
 * Turns AuthApi envelope responses into Result values for sending a code, registering, logging in,
 * refreshing tokens and reading the current user. Each method calls the API once and treats a
 * nonzero code or absent data as failure. It then copies the data fields into a response model.
 * runCatching turns the IllegalArgumentException from require into Result.failure, along with any
 * exception from the API call, so none of these methods throw to callers.
 */
package io.peldavel.data.repository

import io.peldavel.data.api.AuthApi
import io.peldavel.data.model.ApiEnvelope
import io.peldavel.data.model.LoginData
import io.peldavel.data.model.LoginRequest
import io.peldavel.data.model.LoginResponse
import io.peldavel.data.model.MeData
import io.peldavel.data.model.MeResponse
import io.peldavel.data.model.RefreshRequest
import io.peldavel.data.model.RefreshResponse
import io.peldavel.data.model.RegisterData
import io.peldavel.data.model.RegisterRequest
import io.peldavel.data.model.RegisterResponse
import io.peldavel.data.model.SendCodeData
import io.peldavel.data.model.SendCodeRequest

class AuthRepositoryImpl(
    private val api: AuthApi,
) : AuthRepository {

    override suspend fun sendCode(request: SendCodeRequest): Result<SendCodeData> = runCatching {
        val env = api.sendCode(request)
        // A nonzero code fails with the server's message, or with the fixed fallback when that
        // message is null. The value from requireNotNull is the last expression, so it becomes the
        // success payload.
        if (env.code != 0) require(false) { env.message ?: "发送验证码失败" }
        requireNotNull(env.data) { "发送验证码响应为空" }
    }

    override suspend fun register(request: RegisterRequest): Result<RegisterResponse> = runCatching {
        val env = api.register(request)
        requireEnvelope(env.code, env.message, env.data, "注册失败", "注册响应为空")
        // The !! cannot throw here because requireEnvelope already rejected null data. It only
        // restores the non-null type, which was lost when data was passed as Any?.
        val d: RegisterData = env.data!!
        RegisterResponse(userId = d.userId, username = d.username)
    }

    override suspend fun login(request: LoginRequest): Result<LoginResponse> = runCatching {
        val env = api.login(request)
        requireEnvelope(env.code, env.message, env.data, "登录失败", "登录响应为空")
        val d: LoginData = env.data!!
        LoginResponse(
            userId = d.userId,
            accessToken = d.accessToken,
            refreshToken = d.refreshToken,
            expiresIn = d.expiresIn,
        )
    }

    override suspend fun refresh(request: RefreshRequest): Result<RefreshResponse> = runCatching {
        val env = api.refresh(request)
        requireEnvelope(env.code, env.message, env.data, "刷新失败", "刷新响应为空")
        // Refresh data is read as LoginData, but only the two tokens and the expiry are copied.
        // The userId is dropped.
        val d: LoginData = env.data!!
        RefreshResponse(
            accessToken = d.accessToken,
            refreshToken = d.refreshToken,
            expiresIn = d.expiresIn,
        )
    }

    override suspend fun me(): Result<MeResponse> = runCatching {
        val env = api.me()
        requireEnvelope(env.code, env.message, env.data, "获取用户失败", "用户信息为空")
        val d: MeData = env.data!!
        MeResponse(
            userId = d.userId,
            username = d.username,
            email = d.email,
            displayName = d.displayName,
        )
    }

    // Throws IllegalArgumentException when the server reports an error or returns no data.
    private fun requireEnvelope(code: Int, message: String?, data: Any?, failMessage: String, emptyMessage: String) {
        if (code != 0) require(false) { message ?: failMessage }
        requireNotNull(data) { emptyMessage }
    }
}
