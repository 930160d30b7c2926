package io.peldavel

import androidx.compose.ui.test.assertTextContains
import androidx.compose.ui.test.onNodeWithTag
import androidx.compose.ui.test.performTextReplacement
import io.peldavel.model.NavigationTab
import org.junit.Test

/** Staking ECO, GHT mining rewards and their claim. */
class EarnJobsTest : AppTest() {

    private fun openEarn() {
        launchSignedIn()
        click(NavigationTab.EARN.title, scroll = false)
        waitFor("可质押 2450.00 ECO")
    }

    private fun stake(amount: String) {
        rule.onNodeWithTag("stake_amount").performTextReplacement(amount)
        click("质押")
    }

    @Test fun maxFillsTheStakeableBalanceAndStakingMovesIt() {
        openEarn()
        click("最大")
        rule.onNodeWithTag("stake_amount").assertTextContains("2450.00")
        stake("")
        waitFor("请输入有效的质押数量")
        stake("0")
        waitFor("请输入有效的质押数量")
        stake("3000")
        waitFor("可用 ECO 余额不足")
        stake("1000")
        waitFor("质押成功：1000 ECO")
        waitFor("ECO-BEP20  1000  active")
        waitFor("可质押 1450.00 ECO")
    }

    @Test fun maxCutsTheBalanceDownToTwoPlaces() {
        openEarn()
        stake("0.995")
        waitFor("可质押 2449.01 ECO")   // 2449.005 left
        click("最大")
        click("质押")
        waitFor("质押成功：2449.00 ECO")
    }

    @Test fun theFirstPendingRewardIsClaimed() {
        openEarn()
        click("领取")
        waitFor("暂无待领取的收益")
        stake("1000")
        waitFor("待领取 95.0 GHT")
        waitFor("产出 100 净得 95 税 500 bps pending")
        click("领取")
        waitFor("领取成功（95 GHT，状态 claimed）")
        waitFor("待领取 0.0 GHT")
        waitFor("产出 100 净得 95 税 500 bps claimed")
    }
}
