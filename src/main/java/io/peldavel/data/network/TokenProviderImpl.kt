/*
 * Caches access and refresh tokens in memory for synchronous reads and mirrors them to TokenStore.
 * initialize() must run first to load the stored values. Each write goes to the store before the
 * cache, and session expiry is tracked by a separate StateFlow flag.
 */
package io.peldavel.data.network

import io.peldavel.data.local.TokenStore
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.first

/**
 * [TokenProvider] 实现：内存缓存 + [TokenStore] 持久化；[sessionExpired] 表示会话是否已过期。
 */
class TokenProviderImpl(
    private val tokenStore: TokenStore,
) : TokenProvider {

    /**
     * Volatile so a token written on one thread is seen by readers on another.
     */
    @Volatile
    private var access: String? = null

    @Volatile
    private var refresh: String? = null

    private val _sessionExpired = MutableStateFlow(false)
    val sessionExpired: StateFlow<Boolean> = _sessionExpired.asStateFlow()

    suspend fun initialize() {
        access = tokenStore.accessToken.first()
        refresh = tokenStore.refreshToken.first()
    }

    override fun accessToken(): String? = access

    override fun refreshToken(): String? = refresh

    suspend fun saveTokens(accessToken: String, refreshToken: String) {
        tokenStore.saveTokens(accessToken, refreshToken)
        access = accessToken
        refresh = refreshToken
        _sessionExpired.value = false
    }

    /**
     * Leaves sessionExpired unchanged, because only saveTokens resets it to false.
     */
    suspend fun clearTokens() {
        tokenStore.clearTokens()
        access = null
        refresh = null
    }

    fun signalSessionExpired() {
        _sessionExpired.value = true
    }
}
