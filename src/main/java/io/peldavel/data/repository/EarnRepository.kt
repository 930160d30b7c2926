/*
 * Declares staking and GHT mining operations as suspend calls that return their outcomes, failures
 * included, as Result values.
 */
package io.peldavel.data.repository

import io.peldavel.data.model.GhtMiningData
import io.peldavel.data.model.StakeData
import io.peldavel.data.model.StakeRequest

interface EarnRepository {
    suspend fun stake(request: StakeRequest): Result<StakeData>
    suspend fun stakes(): Result<List<StakeData>>
    suspend fun ghtMining(): Result<List<GhtMiningData>>
    suspend fun claimGht(miningId: String): Result<GhtMiningData>
}
