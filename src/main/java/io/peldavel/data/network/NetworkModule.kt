/*
 * Builds the Moshi, OkHttp and Retrofit objects for the data layer, all against one base URL, with
 * 15 s connect and 20 s read timeouts. The client from createAuthRetrofit has no interceptor or
 * authenticator. createRetrofit takes a TokenProvider and an AuthApi and adds Bearer header
 * injection plus TokenAuthenticator's 401 handling.
 */
package io.peldavel.data.network

import com.squareup.moshi.Moshi
import com.squareup.moshi.kotlin.reflect.KotlinJsonAdapterFactory
import io.peldavel.data.api.AuthApi
import java.util.concurrent.TimeUnit
import okhttp3.OkHttpClient
import retrofit2.Retrofit
import retrofit2.converter.moshi.MoshiConverterFactory

/**
 * 极简 DI：组装 Retrofit/OkHttp/Moshi。Token 刷新逻辑见 TokenAuthenticator。
 */
object NetworkModule {

    const val BASE_URL = "https://backend.example/api/v1/"

    /** The system property peldavel.baseUrl points the app at another backend (e.g. stubs/ on this machine). */
    fun baseUrl(): String = System.getProperty("peldavel.baseUrl") ?: BASE_URL

    /**
     * A fresh Moshi is built on each call, and addLast puts reflection-based mapping of Kotlin
     * classes after the built-in adapters.
     */
    fun createMoshi(): Moshi =
        Moshi.Builder()
            .addLast(KotlinJsonAdapterFactory())
            .build()

    /** 不带认证拦截的 Retrofit（同 baseUrl）。 */
    fun createAuthRetrofit(): Retrofit =
        Retrofit.Builder()
            .baseUrl(baseUrl())
            .client(
                OkHttpClient.Builder()
                    .connectTimeout(15, TimeUnit.SECONDS)
                    .readTimeout(20, TimeUnit.SECONDS)
                    .build()
            )
            .addConverterFactory(MoshiConverterFactory.create(createMoshi()))
            .build()

    fun createRetrofit(
        tokenProvider: TokenProvider,
        authApi: AuthApi,
    ): Retrofit {
        // The interceptor runs on every request, while the authenticator is consulted only when a
        // response comes back 401.
        val okHttp = OkHttpClient.Builder()
            .addInterceptor(AuthInterceptor(tokenProvider))
            .authenticator(TokenAuthenticator(authApi, tokenProvider))
            .connectTimeout(15, TimeUnit.SECONDS)
            .readTimeout(20, TimeUnit.SECONDS)
            .build()

        return Retrofit.Builder()
            .baseUrl(baseUrl())
            .client(okHttp)
            .addConverterFactory(MoshiConverterFactory.create(createMoshi()))
            .build()
    }
}
