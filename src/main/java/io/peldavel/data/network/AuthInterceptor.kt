/*
 * Adds a Bearer Authorization header to each outgoing request whenever the token provider
 * currently has an access token.
 */
package io.peldavel.data.network

import okhttp3.Interceptor
import okhttp3.Response

/**
 * 请求级令牌注入：有 access_token 时 Header 携带 Authorization: Bearer <access_token>。
 */
class AuthInterceptor(private val tokenProvider: TokenProvider) : Interceptor {
    override fun intercept(chain: Interceptor.Chain): Response {
        val token = tokenProvider.accessToken()
        val req = chain.request().newBuilder().apply {
            // With a null or empty token the request goes out without the header.
            if (!token.isNullOrEmpty()) {
                header("Authorization", "Bearer $token")
            }
        }.build()
        return chain.proceed(req)
    }
}
