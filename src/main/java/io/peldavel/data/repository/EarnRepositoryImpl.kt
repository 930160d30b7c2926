/*
 * Wraps each EarnApi call in a Result. The call runs inside runCatching, and a nonzero response
 * code becomes an IllegalArgumentException carrying the server message, or a fixed fallback text
 * when the message is null. That exception, like any thrown network error, reaches the caller as
 * Result.failure. Single-item calls treat missing data as a failure, while list calls turn it into
 * an empty list.
 */
package io.peldavel.data.repository

import io.peldavel.data.api.EarnApi
import io.peldavel.data.model.ClaimGhtRequest
import io.peldavel.data.model.GhtMiningData
import io.peldavel.data.model.StakeData
import io.peldavel.data.model.StakeRequest

class EarnRepositoryImpl(
    private val api: EarnApi
) : EarnRepository {

    override suspend fun stake(request: StakeRequest): Result<StakeData> {
        return runCatching {
            val response = api.stake(request)
            // Code 0 is the only success value, so any other code fails even when data is present.
            if (response.code != 0) {
                throw IllegalArgumentException(response.message ?: "质押失败")
            }
            response.data ?: throw IllegalArgumentException("质押响应为空")
        }
    }

    override suspend fun stakes(): Result<List<StakeData>> {
        return runCatching {
            val response = api.stakes()
            if (response.code != 0) {
                throw IllegalArgumentException(response.message ?: "加载质押失败")
            }
            // A successful response with null data yields an empty list rather than a failure.
            response.data ?: emptyList()
        }
    }

    override suspend fun ghtMining(): Result<List<GhtMiningData>> {
        return runCatching {
            val response = api.ghtMining()
            if (response.code != 0) {
                throw IllegalArgumentException(response.message ?: "加载挖矿记录失败")
            }
            response.data ?: emptyList()
        }
    }

    override suspend fun claimGht(miningId: String): Result<GhtMiningData> {
        return runCatching {
            val response = api.claimGht(ClaimGhtRequest(miningId))
            if (response.code != 0) {
                throw IllegalArgumentException(response.message ?: "领取失败")
            }
            response.data ?: throw IllegalArgumentException("领取响应为空")
        }
    }
}
