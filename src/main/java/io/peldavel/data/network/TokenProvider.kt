package io.peldavel.data.network

/**
 * 提供当前 access token / refresh token 的同步查询接口。
 */
interface TokenProvider {
    /**
     * Both calls read only what is already held and never suspend; null means no token is
     * available.
     */
    fun accessToken(): String?
    fun refreshToken(): String?
}
