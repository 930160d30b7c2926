package io.peldavel

import io.peldavel.data.api.AccountApi
import io.peldavel.data.api.AuthApi
import io.peldavel.data.network.NetworkModule
import io.peldavel.data.network.TokenAuthenticator
import io.peldavel.data.network.TokenProviderImpl
import io.peldavel.data.network.apiMessage
import kotlinx.coroutines.runBlocking
import okhttp3.Protocol
import okhttp3.Request
import okhttp3.Response
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotEquals
import org.junit.Test
import retrofit2.HttpException

/** The rules under token refresh: the authenticator's shared refresh and replay limit, and the reading of an error body's message. */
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

    @Test fun aLate401ForTheSameRefreshTokenTakesTheFinishedRefresh() = runBlocking {
        val tokens = signUp("heidi")
        val provider = TokenProviderImpl(tokenStore)
        provider.saveTokens(tokens.accessToken, tokens.refreshToken)
        val authenticator = TokenAuthenticator(NetworkModule.createAuthRetrofit().create(AuthApi::class.java), provider)
        val stale = Request.Builder().url(stub.baseUrl).header("Authorization", "Bearer ${tokens.accessToken}").build()
        val unauthorized = Response.Builder().request(stale).protocol(Protocol.HTTP_1_1).code(401).message("").build()

        val first = authenticator.authenticate(null, unauthorized)!!
        // The second 401 read the tokens before the first refresh saved the new ones.
        provider.saveTokens(tokens.accessToken, tokens.refreshToken)
        val second = authenticator.authenticate(null, unauthorized)

        assertEquals(first.header("Authorization"), second?.header("Authorization"))
        assertFalse(provider.sessionExpired.value)
    }
}
