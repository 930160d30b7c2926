package io.peldavel.data.network

import io.peldavel.data.api.AuthApi
import io.peldavel.data.model.RefreshRequest
import kotlinx.coroutines.CompletableDeferred
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.async
import kotlinx.coroutines.runBlocking
import okhttp3.Authenticator
import okhttp3.Request
import okhttp3.Response
import okhttp3.Route

/**
 * 收到 401 时，串行刷新一次令牌并重放原请求；
 * 刷新本身失败则清除令牌并通知会话过期。
 */
class TokenAuthenticator(
    private val authApi: AuthApi,
    private val tokenProvider: TokenProvider,
) : Authenticator {

    private val lock = Any()
    private var inflight: CompletableDeferred<Pair<String, String>?>? = null
    private var inflightFor: String? = null

    override fun authenticate(route: Route?, response: Response): Request? {
        // 重放上限：避免刷新循环
        if (responseCount(response) >= 2) return null

        val refreshToken = tokenProvider.refreshToken()
        if (refreshToken.isNullOrEmpty()) return null

        // A 401 for a token that a finished refresh already replaced: replay with the new token, since
        // refreshing again would send the already-rotated refresh token. Read after refreshToken: the
        // provider stores the access token first, so a new refresh token always comes with a new one.
        val current = tokenProvider.accessToken()
        if (current != null && response.request.header("Authorization") != "Bearer $current") {
            return response.request.newBuilder().header("Authorization", "Bearer $current").build()
        }

        // OkHttp calls authenticate on its own worker thread, so blocking here waits for the
        // shared refresh to finish.
        val newTokens = runBlocking { refresh(refreshToken) }

        // 刷新失败 → 清除令牌并通知会话过期
        if (newTokens == null) {
            (tokenProvider as? TokenProviderImpl)?.let { impl ->
                runBlocking { impl.clearTokens() }
                // 清理完成后通知会话过期
                impl.signalSessionExpired()
            }
            return null
        }

        // 持久化新令牌
        (tokenProvider as? TokenProviderImpl)?.let { impl ->
            runBlocking { impl.saveTokens(newTokens.first, newTokens.second) }
        }

        return response.request.newBuilder()
            .header("Authorization", "Bearer ${newTokens.first}")
            .build()
    }

    private suspend fun refresh(refreshToken: String): Pair<String, String>? {
        // 串行：并发多个 401 共享一次刷新
        val deferred = synchronized(lock) {
            val current = inflight
            // Concurrent 401s join the refresh already in flight, and late ones take the finished
            // result for the same refresh token, instead of sending that token a second time.
            if (current != null && (!current.isCompleted || inflightFor == refreshToken)) current
            else {
                val d = CompletableDeferred<Pair<String, String>?>()
                inflight = d
                inflightFor = refreshToken
                GlobalScope.async(Dispatchers.IO) {
                    try {
                        val resp = runBlocking {
                            authApi.refresh(RefreshRequest(refreshToken))
                        }
                        // Only code 0 with data counts as success; any other result or exception
                        // completes with null, so waiters are never left hanging.
                        if (resp.code == 0 && resp.data != null) {
                            d.complete(resp.data.accessToken to resp.data.refreshToken)
                        } else {
                            d.complete(null)
                        }
                    } catch (_: Exception) {
                        d.complete(null)
                    }
                }
                d
            }
        }
        return deferred.await()
    }

    /** 统计 OkHttp 已重放次数（防循环）。 */
    private fun responseCount(response: Response): Int {
        // Counts the current response too, e.g. original 401 plus one retried 401 gives 2.
        var count = 1
        var prior: Response? = response.priorResponse
        while (prior != null) {
            count++
            prior = prior.priorResponse
        }
        return count
    }
}
