package io.peldavel

import io.peldavel.data.api.AccountApi
import io.peldavel.data.api.AuthApi
import io.peldavel.data.network.NetworkModule
import io.peldavel.data.network.TokenProviderImpl
import io.peldavel.data.network.apiMessage
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotEquals
import org.junit.Test
import retrofit2.HttpException

/** The rules under J5: the authenticator's replay limit and the reading of an error body's message. */
class NetworkRulesTest : AppTest() {

    @Test fun a401AfterTheRefreshIsGivenUpAndItsMessageRead() = runBlocking {
        stub.accessTokenTtlMillis = 1   // the refreshed token is expired too
        val tokens = signUp("grace")
        val provider = TokenProviderImpl(tokenStore)
        provider.saveTokens(tokens.accessToken, tokens.refreshToken)
        Thread.sleep(5)
        val authApi = NetworkModule.createAuthRetrofit().create(AuthApi::class.java)
        val api = NetworkModule.createRetrofit(provider, authApi).create(AccountApi::class.java)

        val error = runCatching { api.balance("USDT-BEP20") }.exceptionOrNull()

        assertEquals(401, (error as HttpException).code())   // one refresh and one replay, not a loop
        assertEquals("登录已过期，请重新登录", error.apiMessage())
        assertNotEquals(tokens.refreshToken, provider.refreshToken())
        assertFalse(provider.sessionExpired.value)
    }
}
