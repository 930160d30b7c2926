/*
 * Declares asset, balance, wallet, deposit and withdrawal queries, plus withdrawal creation and
 * app version lookup. Each method suspends and wraps its outcome in Result, so callers check
 * success or failure on the returned value.
 */
package io.peldavel.data.repository

import io.peldavel.data.model.AppVersionResponse
import io.peldavel.data.model.AssetInfo
import io.peldavel.data.model.BalanceData
import io.peldavel.data.model.DepositItem
import io.peldavel.data.model.PageData
import io.peldavel.data.model.WalletData
import io.peldavel.data.model.WithdrawalItem
import io.peldavel.data.model.WithdrawalRequest
import io.peldavel.data.model.WithdrawalResult

/**
 * 资产与配置仓库接口。
 */
interface AccountRepository {
    suspend fun assets(): Result<List<AssetInfo>>
    /**
     * balance and wallet each take an asset identifier, while deposits and withdrawals take no
     * arguments and return PageData.
     */
    suspend fun balance(asset: String): Result<BalanceData>
    suspend fun wallet(asset: String): Result<WalletData>
    suspend fun deposits(): Result<PageData<DepositItem>>
    suspend fun withdrawals(): Result<PageData<WithdrawalItem>>
    suspend fun createWithdrawal(request: WithdrawalRequest): Result<WithdrawalResult>
    suspend fun appVersion(): Result<AppVersionResponse>
}
