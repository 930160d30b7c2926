/*
 * Turns AccountApi responses into Result values. Each method makes one API call inside
 * runCatching, accepts the envelope only when its code is 0, and returns its data. Any thrown
 * exception, including a failed code check, comes back as Result.failure instead of propagating.
 * The methods share no state, so they can be called in any order.
 */
package io.peldavel.data.repository

import io.peldavel.data.api.AccountApi
import io.peldavel.data.model.AppVersionResponse
import io.peldavel.data.model.AssetInfo
import io.peldavel.data.model.BalanceData
import io.peldavel.data.model.DepositItem
import io.peldavel.data.model.PageData
import io.peldavel.data.model.WalletData
import io.peldavel.data.model.WithdrawalItem
import io.peldavel.data.model.WithdrawalRequest
import io.peldavel.data.model.WithdrawalResult

class AccountRepositoryImpl(
    private val api: AccountApi,
) : AccountRepository {

    override suspend fun assets(): Result<List<AssetInfo>> = runCatching {
        val envelope = api.assets()
        // A nonzero code throws IllegalArgumentException with the server message, or a fixed
        // fallback text when that message is null, and runCatching turns it into a failure.
        require(envelope.code == 0) { envelope.message ?: "加载资产失败" }
        // Missing data on success is read as no assets, so this returns an empty list instead of
        // failing.
        envelope.data ?: emptyList()
    }

    override suspend fun balance(asset: String): Result<BalanceData> = runCatching {
        val envelope = api.balance(asset)
        require(envelope.code == 0) { envelope.message ?: "加载余额失败" }
        requireNotNull(envelope.data) { "余额响应为空" }
    }

    override suspend fun wallet(asset: String): Result<WalletData> = runCatching {
        val envelope = api.wallet(asset)
        require(envelope.code == 0) { envelope.message ?: "加载充值地址失败" }
        requireNotNull(envelope.data) { "充值地址为空" }
    }

    override suspend fun deposits(): Result<PageData<DepositItem>> = runCatching {
        val envelope = api.deposits()
        require(envelope.code == 0) { envelope.message ?: "加载充值记录失败" }
        // A null page becomes PageData(1, 20, 0), the same default that withdrawals uses.
        envelope.data ?: PageData(1, 20, 0)
    }

    override suspend fun withdrawals(): Result<PageData<WithdrawalItem>> = runCatching {
        val envelope = api.withdrawals()
        require(envelope.code == 0) { envelope.message ?: "加载提现记录失败" }
        envelope.data ?: PageData(1, 20, 0)
    }

    /**
     * A rejected withdrawal is reported only through the failure Result, with the same code and
     * null checks as the reads.
     */
    override suspend fun createWithdrawal(request: WithdrawalRequest): Result<WithdrawalResult> = runCatching {
        val envelope = api.createWithdrawal(request)
        require(envelope.code == 0) { envelope.message ?: "提现失败" }
        requireNotNull(envelope.data) { "提现响应为空" }
    }

    override suspend fun appVersion(): Result<AppVersionResponse> = runCatching {
        val envelope = api.appVersion()
        require(envelope.code == 0) { envelope.message ?: "版本检查失败" }
        requireNotNull(envelope.data) { "版本信息为空" }
    }
}
