/*
 * Tests trading: each opens the Trade tab signed in, acts through the tagged price, quantity and
 * swap fields, and then checks the texts produced from the stub's order book. The book shows a
 * resting sell at 1.25 and a resting buy at 1.2, each for 100. Because of this, a buy at 1.25
 * fills at once while a buy at 1.1 rests.
 */
package io.peldavel

import androidx.compose.ui.test.assertIsSelected
import androidx.compose.ui.test.onNodeWithTag
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performTextReplacement
import io.peldavel.model.NavigationTab
import org.junit.Test

/** Market data, orders, my orders and fills, quick swap. */
class TradeJobsTest : AppTest() {

    private fun openTrade() {
        launchSignedIn()
        click(NavigationTab.TRADE.title, scroll = false)
        waitFor("最新价 1.22")   // the stand-in's opening trade
    }

    @Test fun tickerDepthAndCandlesByInterval() {
        openTrade()
        waitFor("卖 1.25  100")
        waitFor("买 1.2  100")
        waitFor("开 1.22 高 1.22 低 1.22 收 1.22 量 10")
        click("1d")
        waitFor("T00:00:00Z  开 1.22")   // the fill's day bucket
        rule.onNodeWithText("1d").assertIsSelected()
        click("4小时")
        rule.onNodeWithText("4小时").assertIsSelected()
    }

    @Test fun limitBuyCrossingARestingSellFillsAndBadInputIsRefused() {
        openTrade()
        click("下单")
        waitFor("请输入有效的数量")
        // An empty price clears the field, so the limit order is sent without a price and is
        // refused.
        order("10", price = "")
        waitFor("限价单请输入有效的价格")
        // 1.25 meets the resting sell at 1.25, so all 10 fill at the maker's price, and the stub
        // reports the fee as 0.
        order("10", price = "1.25")
        waitFor("下单成功")
        waitFor("BUY 1.25 × 10 手续费 0")   // my fill
        waitFor("BUY LIMIT 1.25 × 10 已成交 10 filled")

        click("市价")
        click("卖出")
        order("1000")
        waitFor("可用余额不足")   // more GHT than the account holds
    }

    @Test fun aRestingOrderIsCancelled() {
        openTrade()
        // 1.1 is below the best ask of 1.25, so the order rests open and can be cancelled.
        order("5", price = "1.1")
        waitFor("BUY LIMIT 1.1 × 5 已成交 0 open")
        click("撤单")
        waitFor("撤单成功")
        waitFor("BUY LIMIT 1.1 × 5 已成交 0 cancelled")

        launch()   // the locked 5.5 USDT is free again
        waitFor("1000", substring = false)
    }

    @Test fun quickSwapMovesTheLocalBalances() {
        openTrade()
        click("闪兑")
        waitFor("GHT → USDT")
        click("兑换")
        waitFor("请输入有效的兑换数量")
        rule.onNodeWithTag("swap_amount").performTextReplacement("100")
        click("兑换")
        waitFor("GHT 余额不足")
        rule.onNodeWithTag("swap_amount").performTextReplacement("5")
        click("兑换")
        waitFor("兑换成功: -5.0 GHT -> +4.03 ECO")
        waitFor("GHT 余额 7.50")
        waitFor("ECO 余额 424.03")
        click("切换方向")
        waitFor("USDT → GHT")
    }

    /**
     * The price is replaced only when one is given, so order("1000") leaves the price field as it
     * was.
     */
    private fun order(quantity: String, price: String? = null) {
        if (price != null) rule.onNodeWithTag("order_price").performTextReplacement(price)
        rule.onNodeWithTag("order_quantity").performTextReplacement(quantity)
        click("下单")
    }
}
