/*
 * Declares Retrofit suspend endpoints for account data: the asset list, per-asset balance and
 * wallet, deposit and withdrawal history, withdrawal creation and the app version lookup. Every
 * response comes wrapped in ApiEnvelope, so callers must unwrap the payload from it.
 */
package io.peldavel.data.api

import io.peldavel.data.model.ApiEnvelope
import io.peldavel.data.model.AppVersionResponse
import io.peldavel.data.model.AssetInfo
import io.peldavel.data.model.BalanceData
import io.peldavel.data.model.DepositItem
import io.peldavel.data.model.PageData
import io.peldavel.data.model.WalletData
import io.peldavel.data.model.WithdrawalItem
import io.peldavel.data.model.WithdrawalRequest
import io.peldavel.data.model.WithdrawalResult
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Path

interface AccountApi {
    @GET("assets")
    suspend fun assets(): ApiEnvelope<List<AssetInfo>>

    /**
     * The asset string is placed URL-encoded into the path, so balance("BTC") requests
     * balances/BTC.
     */
    @GET("balances/{asset}")
    suspend fun balance(@Path("asset") asset: String): ApiEnvelope<BalanceData>

    @GET("wallets/{asset}")
    suspend fun wallet(@Path("asset") asset: String): ApiEnvelope<WalletData>

    @GET("deposits")
    suspend fun deposits(): ApiEnvelope<PageData<DepositItem>>

    @GET("withdrawals")
    suspend fun withdrawals(): ApiEnvelope<PageData<WithdrawalItem>>

    /**
     * Shares its path with the withdrawals listing, and only the HTTP method sets the two apart.
     */
    @POST("withdrawals")
    suspend fun createWithdrawal(@Body request: WithdrawalRequest): ApiEnvelope<WithdrawalResult>

    @GET("app/version")
    suspend fun appVersion(): ApiEnvelope<AppVersionResponse>
}
