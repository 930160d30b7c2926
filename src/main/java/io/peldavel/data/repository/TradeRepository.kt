/*
 * Declares order placement and cancellation, order and fill history, and per-symbol ticker, depth
 * and candle reads, each a suspend call returning Result.
 */
package io.peldavel.data.repository

import io.peldavel.data.model.CancelOrderResponse
import io.peldavel.data.model.CandleData
import io.peldavel.data.model.DepthData
import io.peldavel.data.model.FillItem
import io.peldavel.data.model.OrderItem
import io.peldavel.data.model.PlaceOrderRequest
import io.peldavel.data.model.PlaceOrderResponse
import io.peldavel.data.model.TickerData

interface TradeRepository {
    suspend fun placeOrder(request: PlaceOrderRequest): Result<PlaceOrderResponse>
    suspend fun cancelOrder(orderId: String): Result<CancelOrderResponse>
    suspend fun orders(): Result<List<OrderItem>>
    suspend fun fills(): Result<List<FillItem>>
    suspend fun ticker(symbol: String): Result<TickerData>
    suspend fun depth(symbol: String, limit: Int = 20): Result<DepthData>
    /**
     * Omitting the optional arguments requests 100 candles at the "1h" interval, and depth
     * likewise defaults to 20.
     */
    suspend fun candles(symbol: String, interval: String = "1h", limit: Int = 100): Result<List<CandleData>>
}
