/*
 * Declares suspend market-data reads that report their outcome as Result; klines returns 500
 * entries and depth 20 unless the caller passes a limit.
 */
package io.peldavel.data.repository

import io.peldavel.data.model.DepthResponse
import io.peldavel.data.model.KlinesResponse
import io.peldavel.data.model.SymbolsResponse
import io.peldavel.data.model.TickersResponse

/**
 * Market data repository interface
 */
interface MarketDataRepository {
    suspend fun tickers(): Result<TickersResponse>
    suspend fun klines(symbol: String, interval: String, limit: Int = 500): Result<KlinesResponse>
    suspend fun depth(symbol: String, limit: Int = 20): Result<DepthResponse>
    suspend fun symbols(): Result<SymbolsResponse>
}
