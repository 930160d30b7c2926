/*
 * Declares Retrofit suspend endpoints for staking: listing and creating stakes, listing GHT mining
 * entries and claiming, each wrapped in ApiEnvelope.
 */
package io.peldavel.data.api

import io.peldavel.data.model.ApiEnvelope
import io.peldavel.data.model.ClaimGhtRequest
import io.peldavel.data.model.GhtMiningData
import io.peldavel.data.model.StakeData
import io.peldavel.data.model.StakeRequest
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.POST

interface EarnApi {
    @GET("stake")
    suspend fun stakes(): ApiEnvelope<List<StakeData>>

    /**
     * Uses the same path as the stake listing, and only POST sets it apart.
     */
    @POST("stake")
    suspend fun stake(@Body request: StakeRequest): ApiEnvelope<StakeData>

    @GET("stake/ght")
    suspend fun ghtMining(): ApiEnvelope<List<GhtMiningData>>

    @POST("stake/claim")
    suspend fun claimGht(@Body request: ClaimGhtRequest): ApiEnvelope<GhtMiningData>
}
