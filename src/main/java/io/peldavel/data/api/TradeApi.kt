/*
 * Declares Retrofit suspend endpoints for trading: placing and cancelling orders, listing orders
 * and fills, and reading the ticker, depth and candles for a symbol. Every response is wrapped in
 * ApiEnvelope, unlike MarketApi's similar calls.
 */
package io.peldavel.data.api

import io.peldavel.data.model.ApiEnvelope
import io.peldavel.data.model.CancelOrderResponse
import io.peldavel.data.model.CandleData
import io.peldavel.data.model.DepthData
import io.peldavel.data.model.FillItem
import io.peldavel.data.model.OrderItem
import io.peldavel.data.model.PlaceOrderRequest
import io.peldavel.data.model.PlaceOrderResponse
import io.peldavel.data.model.TickerData
import retrofit2.http.Body
import retrofit2.http.DELETE
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Path
import retrofit2.http.Query

interface TradeApi {
    @POST("trade/order")
    suspend fun placeOrder(@Body request: PlaceOrderRequest): ApiEnvelope<PlaceOrderResponse>

    /**
     * The order id goes into the path, so cancelOrder("42") sends DELETE trade/order/42.
     */
    @DELETE("trade/order/{id}")
    suspend fun cancelOrder(@Path("id") orderId: String): ApiEnvelope<CancelOrderResponse>

    @GET("trade/orders")
    suspend fun orders(): ApiEnvelope<List<OrderItem>>

    @GET("trade/fills")
    suspend fun fills(): ApiEnvelope<List<FillItem>>

    @GET("trade/ticker")
    suspend fun ticker(@Query("symbol") symbol: String): ApiEnvelope<TickerData>

    @GET("trade/depth")
    suspend fun depth(
        @Query("symbol") symbol: String,
        @Query("limit") limit: Int = 20
    ): ApiEnvelope<DepthData>

    /**
     * Omitted arguments fall back to interval 1h and limit 100. MarketApi.klines has no interval
     * default and a limit of 500.
     */
    @GET("trade/candles")
    suspend fun candles(
        @Query("symbol") symbol: String,
        @Query("interval") interval: String = "1h",
        @Query("limit") limit: Int = 100
    ): ApiEnvelope<List<CandleData>>
}
