/*
 * Wraps each TradeApi call in runCatching so every repository method returns a Result instead of
 * throwing. Each method calls one endpoint, treats any envelope code other than 0 as a failure
 * carrying the server message or a fixed fallback, then unwraps the data. Single-object calls fail
 * on null data, while list calls fall back to an empty list.
 */
package io.peldavel.data.repository

import io.peldavel.data.api.TradeApi
import io.peldavel.data.model.CancelOrderResponse
import io.peldavel.data.model.CandleData
import io.peldavel.data.model.DepthData
import io.peldavel.data.model.FillItem
import io.peldavel.data.model.OrderItem
import io.peldavel.data.model.PlaceOrderRequest
import io.peldavel.data.model.PlaceOrderResponse
import io.peldavel.data.model.TickerData

class TradeRepositoryImpl(private val api: TradeApi) : TradeRepository {
    override suspend fun ticker(symbol: String): Result<TickerData> = runCatching {
        val envelope = api.ticker(symbol)
        // require throws IllegalArgumentException, which runCatching turns into Result.failure;
        // for example, code 3 with a null message yields a failure with the fallback text.
        require(envelope.code == 0) { envelope.message ?: "加载行情失败" }
        // A zero code with null data still fails here, so a success always holds a non-null value.
        requireNotNull(envelope.data) { "行情响应为空" }
    }

    override suspend fun depth(symbol: String, limit: Int): Result<DepthData> = runCatching {
        val envelope = api.depth(symbol, limit)
        require(envelope.code == 0) { envelope.message ?: "加载深度失败" }
        requireNotNull(envelope.data) { "深度响应为空" }
    }

    override suspend fun candles(symbol: String, interval: String, limit: Int): Result<List<CandleData>> =
        runCatching {
            val envelope = api.candles(symbol, interval, limit)
            require(envelope.code == 0) { envelope.message ?: "加载K线失败" }
            // Unlike ticker, a missing list is not an error: a success with null data becomes an
            // empty list.
            envelope.data ?: emptyList()
        }

    override suspend fun placeOrder(request: PlaceOrderRequest): Result<PlaceOrderResponse> = runCatching {
        val envelope = api.placeOrder(request)
        require(envelope.code == 0) { envelope.message ?: "下单失败" }
        requireNotNull(envelope.data) { "下单响应为空" }
    }

    override suspend fun cancelOrder(orderId: String): Result<CancelOrderResponse> = runCatching {
        val envelope = api.cancelOrder(orderId)
        require(envelope.code == 0) { envelope.message ?: "撤单失败" }
        requireNotNull(envelope.data) { "撤单响应为空" }
    }

    override suspend fun orders(): Result<List<OrderItem>> = runCatching {
        val envelope = api.orders()
        require(envelope.code == 0) { envelope.message ?: "加载订单失败" }
        envelope.data ?: emptyList()
    }

    override suspend fun fills(): Result<List<FillItem>> = runCatching {
        val envelope = api.fills()
        require(envelope.code == 0) { envelope.message ?: "加载成交失败" }
        envelope.data ?: emptyList()
    }
}
