package io.peldavel.ui.screens

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.Button
import androidx.compose.material3.FilterChip
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.OutlinedButton
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import io.peldavel.viewmodel.EcoUiState
import io.peldavel.viewmodel.EcoViewModel
import io.peldavel.viewmodel.TradeViewMode

/** Trade tab: the GHT/USDT market and orders (CHART) or the local quick swap (QUICK_TRADE). */
@Composable
fun TradeScreen(state: EcoUiState, viewModel: EcoViewModel) {
    Column(
        Modifier.fillMaxWidth().verticalScroll(rememberScrollState()).padding(16.dp),
        verticalArrangement = Arrangement.spacedBy(8.dp),
    ) {
        Text(state.tradingPair, style = MaterialTheme.typography.titleLarge)
        Choices(listOf(TradeViewMode.CHART to "行情", TradeViewMode.QUICK_TRADE to "闪兑"), state.tradeMode) {
            viewModel.setTradeViewMode(it)
        }
        when (state.tradeMode) {
            TradeViewMode.CHART -> Market(state, viewModel)
            TradeViewMode.QUICK_TRADE -> QuickSwap(state, viewModel)
        }
    }
}

@Composable
private fun Market(state: EcoUiState, viewModel: EcoViewModel) {
    Text("最新价 ${state.tickerPrice?.fromWei() ?: "--"}", style = MaterialTheme.typography.headlineSmall)
    Section("盘口")
    state.depthAsks.reversed().forEach { Text("卖 ${it[0].fromWei()}  ${it[1].fromWei()}", color = MaterialTheme.colorScheme.error) }
    state.depthBids.forEach { Text("买 ${it[0].fromWei()}  ${it[1].fromWei()}", color = MaterialTheme.colorScheme.primary) }

    Section("K 线")
    Choices(listOf("1m", "1h", "1d").map { it to it }, state.candleInterval) { viewModel.loadCandles(it) }
    Choices(listOf("1小时", "4小时", "1天").map { it to it }, state.selectedTimeframe) { viewModel.selectTimeframe(it) }
    state.candles.takeLast(10).forEach {
        Text("${it.timestamp}  开 ${it.open} 高 ${it.high} 低 ${it.low} 收 ${it.close} 量 ${it.volume}", style = MaterialTheme.typography.bodySmall)
    }

    Section("委托下单")
    Choices(listOf("BUY" to "买入", "SELL" to "卖出"), state.orderSide) { viewModel.setOrderSide(it) }
    Choices(listOf("LIMIT" to "限价", "MARKET" to "市价"), state.orderType) { viewModel.setOrderType(it) }
    if (state.orderType == "LIMIT") Field("价格 (USDT)", state.orderPrice, "order_price") { viewModel.setOrderPrice(it) }
    Field("数量 (GHT)", state.orderQuantity, "order_quantity") { viewModel.setOrderQuantity(it) }
    Button(onClick = { viewModel.submitOrder() }) { Text("下单") }

    Section("我的订单")
    state.myOrders.forEach { order ->
        Row(horizontalArrangement = Arrangement.spacedBy(8.dp)) {
            Text(
                "${order.side} ${order.type} ${order.price.fromWei()} × ${order.quantity.fromWei()} 已成交 ${order.filledQuantity.fromWei()} ${order.status}",
                Modifier.weight(1f),
            )
            if (order.status == "open" || order.status == "partially_filled") {
                OutlinedButton(onClick = { viewModel.cancelOrder(order.orderId) }) { Text("撤单") }
            }
        }
    }
    Section("我的成交")
    state.myFills.forEach {
        Text("${it.side} ${it.price.fromWei()} × ${it.quantity.fromWei()} 手续费 ${it.fee.fromWei()} ${it.createdAt}")
    }
}

@Composable
private fun QuickSwap(state: EcoUiState, viewModel: EcoViewModel) {
    Text("${state.swapFromToken} → ${state.swapToToken}  汇率 ${state.swapRate}", style = MaterialTheme.typography.titleMedium)
    Field("兑换数量", state.swapFromAmount, "swap_amount") { viewModel.updateSwapFromAmount(it) }
    Row(horizontalArrangement = Arrangement.spacedBy(8.dp)) {
        OutlinedButton(onClick = { viewModel.swapTokenDirection() }) { Text("切换方向") }
        Button(onClick = { viewModel.executeSwap() }) { Text("兑换") }
    }
    Text("ECO 余额 ${"%.2f".format(state.ecoTradeBalance)}")
    Text("GHT 余额 ${"%.2f".format(state.srongTradeBalance)}")
}

/** A row of chips, one selected; [onSelect] gets the chosen value. */
@Composable
private fun <T> Choices(options: List<Pair<T, String>>, selected: T, onSelect: (T) -> Unit) {
    Row(horizontalArrangement = Arrangement.spacedBy(8.dp)) {
        options.forEach { (value, label) ->
            FilterChip(selected = value == selected, onClick = { onSelect(value) }, label = { Text(label) })
        }
    }
}
