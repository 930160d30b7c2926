package io.peldavel.ui.screens

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.Button
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.OutlinedButton
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import io.peldavel.viewmodel.EcoUiState
import io.peldavel.viewmodel.EcoViewModel

/** Earn tab: staking ECO and the GHT mining rewards it creates. */
@Composable
fun EarnScreen(state: EcoUiState, viewModel: EcoViewModel) {
    Column(
        Modifier.fillMaxWidth().verticalScroll(rememberScrollState()).padding(16.dp),
        verticalArrangement = Arrangement.spacedBy(8.dp),
    ) {
        Section("质押 ECO")
        Text("可质押 ${"%.2f".format(state.ecoBalanceForStaking)} ECO")
        Row(horizontalArrangement = Arrangement.spacedBy(8.dp)) {
            Field("质押数量", state.stakeInputAmount, "stake_amount", Modifier.weight(1f)) {
                viewModel.updateStakeInputAmount(it)
            }
            OutlinedButton(onClick = { viewModel.setMaxStakeAmount() }) { Text("最大") }
        }
        Button(onClick = { viewModel.stake(state.stakeInputAmount) }) { Text("质押") }
        Section("我的质押")
        state.stakingPositions.forEach {
            Text("${it.title}  ${it.stakedAmount}  ${it.earnedAmount}")
        }

        Section("GHT 挖矿收益")
        Text("待领取 ${state.claimableSrong} GHT", style = MaterialTheme.typography.titleMedium)
        Button(onClick = { viewModel.claimGhtRewards() }) { Text("领取") }
        state.ghtMinings.forEach {
            Text(
                "产出 ${it.mintAmount.fromWei()} 净得 ${it.netAmount.fromWei()} 税 ${it.taxBps} bps ${it.status} " +
                    listOfNotNull(it.createdAt, it.maturedAt, it.claimedAt).joinToString(" "),
            )
        }
    }
}
