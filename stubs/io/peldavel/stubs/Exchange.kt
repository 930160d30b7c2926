// Test/dev stand-in of the app's backend (NOT the real server), written from the app's callers
// (io.peldavel.data.api.TradeApi and the models it returns). This file holds the one-market order
// book: price-time matching, balance moves, fills, ticker, depth and candles.
// Amounts and prices are 18-decimal integers; cost in quote = price * quantity / 10^18 (rounded down).
package io.peldavel.stubs

import java.math.BigDecimal
import java.math.BigInteger
import java.time.Instant
import java.util.TreeMap

internal val ZERO: BigInteger = BigInteger.ZERO
internal val WEI: BigInteger = BigInteger.TEN.pow(18)

/** A refusal: answered with HTTP [httpStatus] and the envelope code/message, data null. */
internal class Refusal(val code: Int, override val message: String, val httpStatus: Int = 200) :
    RuntimeException(message)

internal class Bal {
    var available: BigInteger = ZERO
    var frozen: BigInteger = ZERO
}

internal class Order(
    val id: String, val userId: String, val side: String, val type: String,
    val price: BigInteger, val quantity: BigInteger, val seq: Long, val createdAt: String,
) {
    var filled: BigInteger = ZERO
    var locked: BigInteger = ZERO // funds of this order still frozen (quote for BUY, base for SELL)
    var status = "open"
    val remaining: BigInteger get() = quantity - filled
    val resting: Boolean get() = type == "LIMIT" && (status == "open" || status == "partially_filled")
}

internal class Fill(
    val id: String, val orderId: String, val userId: String, val side: String,
    val price: BigInteger, val quantity: BigInteger, val createdAt: String,
)

internal class Trade(val id: String, val takerSide: String, val price: BigInteger, val quantity: BigInteger, val at: Instant)

internal fun cost(price: BigInteger, qty: BigInteger): BigInteger = price * qty / WEI
internal fun units(x: BigInteger): Double = BigDecimal(x, 18).toDouble()

internal class Exchange(
    val symbol: String, private val base: String, private val quote: String,
    private val balance: (userId: String, asset: String) -> Bal,
    private val nextId: (prefix: String) -> String,
) {
    val orders = mutableListOf<Order>()
    val fills = mutableListOf<Fill>()
    val trades = mutableListOf<Trade>()
    private var seq = 0L

    fun checkSymbol(s: String?) {
        if (s != symbol) throw Refusal(404, "不支持的交易对")
    }

    fun place(userId: String, symbol: String?, side: String?, type: String?, price: String?, quantity: String?): Order {
        checkSymbol(symbol)
        if (side != "BUY" && side != "SELL") throw Refusal(400, "不支持的买卖方向")
        if (type != "LIMIT" && type != "MARKET") throw Refusal(400, "不支持的订单类型")
        val qty = positive(quantity) ?: throw Refusal(400, "数量无效")
        val limit = if (type == "LIMIT") positive(price) ?: throw Refusal(400, "限价单价格无效") else ZERO
        if (type == "MARKET" && book(side).isEmpty()) throw Refusal(409, "市场深度不足")
        val need = when {
            side == "SELL" -> qty
            type == "LIMIT" -> cost(limit, qty)
            else -> marketBuyCost(qty)
        }
        val funds = balance(userId, if (side == "BUY") quote else base)
        if (need > funds.available) throw Refusal(409, "可用余额不足")
        val order = Order(nextId("o"), userId, side, type, limit, qty, ++seq, Instant.now().toString())
        if (type == "LIMIT") { // a LIMIT order locks its funds until filled or cancelled
            funds.available -= need
            funds.frozen += need
            order.locked = need
        }
        orders += order
        match(order)
        return order
    }

    fun cancel(userId: String, orderId: String): Order {
        val o = orders.find { it.id == orderId && it.userId == userId && it.resting }
            ?: throw Refusal(404, "订单不存在或不可撤销")
        o.status = "cancelled"
        release(o)
        return o
    }

    /** Resting orders the taker of [takerSide] can trade with, best price first, then oldest first. */
    private fun book(takerSide: String): List<Order> =
        if (takerSide == "BUY") orders.filter { it.resting && it.side == "SELL" }.sortedWith(compareBy({ it.price }, { it.seq }))
        else orders.filter { it.resting && it.side == "BUY" }.sortedWith(compareByDescending<Order> { it.price }.thenBy { it.seq })

    private fun marketBuyCost(qty: BigInteger): BigInteger {
        var left = qty
        var total = ZERO
        for (m in book("BUY")) {
            if (left.signum() == 0) break
            val q = left.min(m.remaining)
            total += cost(m.price, q)
            left -= q
        }
        return total
    }

    private fun match(taker: Order) {
        for (maker in book(taker.side)) {
            if (taker.remaining.signum() == 0) break
            val crosses = taker.type == "MARKET" ||
                (if (taker.side == "BUY") maker.price <= taker.price else maker.price >= taker.price)
            if (!crosses) break
            val q = taker.remaining.min(maker.remaining)
            val price = maker.price // trades at the resting order's price
            val amount = cost(price, q)
            val buy = if (taker.side == "BUY") taker else maker
            val sell = if (taker.side == "BUY") maker else taker
            // buyer pays quote (from frozen for a LIMIT order), gets base
            val buyerQuote = balance(buy.userId, quote)
            if (buy.type == "LIMIT") {
                val lockedForFill = cost(buy.price, q) // a buy trading below its limit gets the difference unlocked
                buyerQuote.frozen -= lockedForFill
                buyerQuote.available += lockedForFill - amount
                buy.locked -= lockedForFill
            } else {
                buyerQuote.available -= amount
            }
            balance(buy.userId, base).available += q
            // seller pays base (from frozen for a LIMIT order), gets quote
            val sellerBase = balance(sell.userId, base)
            if (sell.type == "LIMIT") {
                sellerBase.frozen -= q
                sell.locked -= q
            } else {
                sellerBase.available -= q
            }
            balance(sell.userId, quote).available += amount
            val now = Instant.now()
            for (o in listOf(taker, maker)) {
                o.filled += q
                fills += Fill(nextId("f"), o.id, o.userId, o.side, price, q, now.toString())
            }
            trades += Trade(nextId("t"), taker.side, price, q, now)
            settle(maker)
        }
        settle(taker)
    }

    // MARKET orders: the remainder is dropped. Status is "filled" when the whole quantity traded,
    // otherwise "cancelled" (filledQuantity tells how much did trade). An empty book is refused
    // before, so a MARKET order always trades something.
    private fun settle(o: Order) {
        o.status = when {
            o.remaining.signum() == 0 -> "filled"
            o.type == "MARKET" -> "cancelled"
            o.filled.signum() > 0 -> "partially_filled"
            else -> "open"
        }
        if (o.status == "filled" || o.status == "cancelled") release(o)
    }

    /** Unlocks what an order still holds frozen (e.g. rounding dust or a cancelled remainder). */
    private fun release(o: Order) {
        if (o.locked.signum() <= 0) return
        val b = balance(o.userId, if (o.side == "BUY") quote else base)
        b.frozen -= o.locked
        b.available += o.locked
        o.locked = ZERO
    }

    fun orderItem(o: Order): Map<String, Any?> = linkedMapOf(
        "orderId" to o.id, "symbol" to symbol, "side" to o.side, "type" to o.type,
        "price" to o.price.toString(), "quantity" to o.quantity.toString(),
        "filledQuantity" to o.filled.toString(), "status" to o.status, "createdAt" to o.createdAt,
    )

    fun fillItem(f: Fill): Map<String, Any?> = linkedMapOf(
        "fillId" to f.id, "orderId" to f.orderId, "symbol" to symbol, "side" to f.side,
        "price" to f.price.toString(), "quantity" to f.quantity.toString(), "fee" to "0", "createdAt" to f.createdAt,
    )

    fun ticker(): Map<String, Any?> {
        val t = trades.lastOrNull()
        return linkedMapOf(
            "symbol" to symbol,
            "lastPrice" to t?.price?.toString(),
            "lastTrade" to t?.let {
                linkedMapOf(
                    "id" to it.id, "symbol" to symbol, "side" to it.takerSide, "price" to it.price.toString(),
                    "quantity" to it.quantity.toString(), "createdAt" to it.at.toString(),
                )
            },
        )
    }

    fun depth(limit: Int): Map<String, Any?> {
        fun levels(side: String, highestFirst: Boolean): List<List<String>> {
            val sums = TreeMap<BigInteger, BigInteger>(if (highestFirst) reverseOrder() else naturalOrder())
            orders.filter { it.resting && it.side == side }.forEach { sums.merge(it.price, it.remaining, BigInteger::add) }
            return sums.entries.take(limit).map { listOf(it.key.toString(), it.value.toString()) }
        }
        return linkedMapOf("symbol" to symbol, "bids" to levels("BUY", true), "asks" to levels("SELL", false))
    }

    /** Buckets aligned on the epoch (so "1w" buckets start on Thursdays); only buckets with trades are listed. */
    fun candles(interval: String?, limit: Int): List<Map<String, Any?>> {
        val ms = INTERVALS[interval] ?: throw Refusal(400, "不支持的K线周期")
        return trades.groupBy { it.at.toEpochMilli() / ms * ms }.entries.sortedBy { it.key }.takeLast(limit)
            .map { (start, ts) ->
                linkedMapOf(
                    "timestamp" to Instant.ofEpochMilli(start).toString(),
                    "open" to units(ts.first().price),
                    "high" to units(ts.maxOf { it.price }),
                    "low" to units(ts.minOf { it.price }),
                    "close" to units(ts.last().price),
                    "volume" to units(ts.fold(ZERO) { a, t -> a + t.quantity }),
                )
            }
    }

    companion object {
        val INTERVALS = mapOf(
            "1m" to 60_000L, "5m" to 300_000L, "15m" to 900_000L, "30m" to 1_800_000L,
            "1h" to 3_600_000L, "4h" to 14_400_000L, "1d" to 86_400_000L, "1w" to 604_800_000L,
        )

        /** A positive integer string, or null. */
        fun positive(text: String?): BigInteger? =
            text?.trim()?.takeIf { it.matches(Regex("[0-9]+")) }?.toBigInteger()?.takeIf { it.signum() > 0 }
    }
}
