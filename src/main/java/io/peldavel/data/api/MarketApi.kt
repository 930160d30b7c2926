/*
 * Declares Retrofit suspend endpoints for market data: symbols, tickers, order-book depth and
 * candlesticks. Unlike the account and trade APIs, the responses are typed directly, with no
 * ApiEnvelope wrapper.
 */
package io.peldavel.data.api

import io.peldavel.data.model.DepthResponse
import io.peldavel.data.model.KlinesResponse
import io.peldavel.data.model.SymbolsResponse
import io.peldavel.data.model.TickersResponse
import retrofit2.http.GET
import retrofit2.http.Query

interface MarketApi {
    @GET("market/symbols")
    suspend fun symbols(): SymbolsResponse

    @GET("market/tickers")
    suspend fun tickers(): TickersResponse

    /**
     * If the caller omits limit, the Kotlin default is used, so depth(s) sends limit=20.
     */
    @GET("market/depth")
    suspend fun depth(
        @Query("symbol") symbol: String,
        @Query("limit") limit: Int = 20
    ): DepthResponse

    @GET("market/klines")
    suspend fun klines(
        @Query("symbol") symbol: String,
        @Query("interval") interval: String,
        @Query("limit") limit: Int = 500
    ): KlinesResponse
}
