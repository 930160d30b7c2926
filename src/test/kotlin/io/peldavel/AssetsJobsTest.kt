package io.peldavel

import androidx.compose.ui.test.onNodeWithContentDescription
import androidx.compose.ui.test.onNodeWithTag
import androidx.compose.ui.test.performTextClearance
import androidx.compose.ui.test.performTextReplacement
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertTrue
import org.junit.Test

/** Balances with token icons, deposit address, records, withdrawal. */
class AssetsJobsTest : AppTest() {

    @Test fun assetsShowTheCreditedBalancesWithTheirIcons() {
        launchSignedIn()
        listOf("1000", "2450", "100", "1").forEach { waitFor(it, substring = false) }
        listOf("USDT", "GHT", "BNB").forEach { rule.onNodeWithContentDescription(it).assertExists() }
        rule.onNodeWithContentDescription("ECO").assertDoesNotExist()   // ECO has only its accent shape
    }

    @Test fun depositAddressLoadsShortenedAndIsCopied() {
        runBlocking { signUp("frank") }
        launch()
        type("login_username", "frank")
        type("login_password", "secret1")
        click("登录")
        waitFor("0x")   // sign-in loads the address
        val shown = shownAddress()!!
        assertTrue(shown, shown.matches(Regex("0x[0-9a-f]{4}\\.\\.\\.[0-9a-f]{4}")))
        click("复制")
        waitFor("地址已复制: $shown")
        stub.close()
        launch()   // a restart that cannot reach the backend has no address to copy
        waitFor("加载中...")
        click("复制")
        waitFor("充值地址尚未加载，请稍后再试")
    }

    @Test fun recordsShowTheOpeningDepositsAndAMadeWithdrawal() {
        launchSignedIn()
        click("加载记录")
        waitFor("充值 USDT-BEP20 1000 confirmed")
        waitFor("充值 ECO-BEP20 2450 confirmed")
        withdraw("USDT-BEP20", "5", "0xdest")
        waitFor("提现 USDT-BEP20 5 手续费 1 pending → 0xdest")
    }

    @Test fun withdrawalRefusesBadAmountsAndMovesTheBalance() {
        launchSignedIn()
        withdraw("USDT-BEP20", "0", "0xdest")
        waitFor("请输入有效的提现金额")
        rule.onNodeWithTag("withdraw_amount").performTextClearance()
        withdraw("USDT-BEP20", "abc", "")
        waitFor("请输入有效的提现金额")
        rule.onNodeWithTag("withdraw_amount").performTextClearance()
        withdraw("USDT-BEP20", "5000", "")
        waitFor("可用余额不足")
        rule.onNodeWithTag("withdraw_amount").performTextClearance()
        withdraw("USDT-BEP20", "0.12345", "")
        waitFor("提现申请已提交（pending）")

        launch()   // a restart reloads the balances: 1000 - 0.12345 - 1 fee, cut to 4 places
        waitFor("998.8765", substring = false)
    }

    private fun withdraw(asset: String, amount: String, address: String) {
        rule.onNodeWithTag("withdraw_asset").performTextReplacement(asset)
        type("withdraw_amount", amount)
        if (address.isNotEmpty()) rule.onNodeWithTag("withdraw_address").performTextReplacement(address)
        click("提现")
    }
}
