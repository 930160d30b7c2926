/*
 * Builds the Koin module that wires the data layer. A token store feeds a token provider. That
 * provider and an auth-only AuthApi, built on a separate Retrofit, go into the main Retrofit.
 * Every other API interface is created from the main Retrofit, and each repository receives its
 * API. The view model gets all four repositories plus the same provider. Every binding except the
 * view model is a singleton, created once on first request.
 */
package io.peldavel.di

import io.peldavel.data.api.AccountApi
import io.peldavel.data.api.AuthApi
import io.peldavel.data.api.EarnApi
import io.peldavel.data.api.TradeApi
import io.peldavel.data.local.TokenStore
import io.peldavel.data.network.NetworkModule
import io.peldavel.data.network.TokenProviderImpl
import io.peldavel.data.repository.AccountRepository
import io.peldavel.data.repository.AccountRepositoryImpl
import io.peldavel.data.repository.AuthRepository
import io.peldavel.data.repository.AuthRepositoryImpl
import io.peldavel.data.repository.EarnRepository
import io.peldavel.data.repository.EarnRepositoryImpl
import io.peldavel.data.repository.TradeRepository
import io.peldavel.data.repository.TradeRepositoryImpl
import io.peldavel.viewmodel.EcoViewModel
import org.koin.android.ext.koin.androidContext
import org.koin.androidx.viewmodel.dsl.viewModel
import org.koin.core.qualifier.named
import org.koin.dsl.module
import retrofit2.Retrofit

/**
 * Koin 依赖注入模块。
 *
 * 管理所有数据层依赖的创建与注入：
 * - [TokenStore] — 本地 Token 存储
 * - [TokenProviderImpl] — Token 提供者
 * - Auth 专用 Retrofit 创建的 AuthApi（命名为 "auth_only_api"）
 * - 主 Retrofit
 * - 各 API 接口（Auth、Account、Earn、Trade）
 * - 各 Repository（Auth、Account、Earn、Trade）
 * - [EcoViewModel]
 */
val appModule = module {

    // ---- 认证相关 --------------------------------------------------------

    single { TokenStore(androidContext()) }

    // The provider is registered under its concrete type, so every lookup must request
    // TokenProviderImpl.
    single { TokenProviderImpl(get<TokenStore>()) }

    // The qualifier keeps this instance apart from the unqualified AuthApi below. The main
    // Retrofit depends on it, so it cannot come from that Retrofit.
    single<AuthApi>(qualifier = named("auth_only_api")) {
        NetworkModule.createAuthRetrofit().create(AuthApi::class.java)
    }

    single<Retrofit> {
        NetworkModule.createRetrofit(
            tokenProvider = get<TokenProviderImpl>(),
            authApi = get<AuthApi>(named("auth_only_api"))
        )
    }

    // ---- API 接口 --------------------------------------------------------

    single { get<Retrofit>().create(AuthApi::class.java) }
    // Each API shares the one main Retrofit, and through it the provider and auth-only API.
    single { get<Retrofit>().create(AccountApi::class.java) }
    single { get<Retrofit>().create(EarnApi::class.java) }
    single { get<Retrofit>().create(TradeApi::class.java) }

    // ---- Repository ------------------------------------------------------

    single<AuthRepository> { AuthRepositoryImpl(get()) }
    // Each get() here resolves by the constructor parameter's type.
    single<AccountRepository> { AccountRepositoryImpl(get()) }
    single<EarnRepository> { EarnRepositoryImpl(get()) }
    single<TradeRepository> { TradeRepositoryImpl(get()) }

    // ---- ViewModel -------------------------------------------------------

    viewModel {
        // The tokenProvider argument is the same singleton instance that the main Retrofit
        // receives.
        EcoViewModel(
            authRepository = get(),
            accountRepository = get(),
            earnRepository = get(),
            tradeRepository = get(),
            tokenProvider = get<TokenProviderImpl>()
        )
    }
}
