package io.peldavel

import android.app.Application
import android.content.Intent
import androidx.compose.ui.test.onNodeWithText
import androidx.test.core.app.ApplicationProvider
import io.peldavel.model.NavigationTab
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.robolectric.Shadows.shadowOf

/** Sign-out, security overview and 2FA dialog, version check and update dialog, links. */
class SecurityJobsTest : AppTest() {

    private fun openSecurity() {
        launchSignedIn()
        click(NavigationTab.SECURITY.title, scroll = false)
        waitFor("安全等级：中等")
    }

    private fun startedView(): String? {
        val intent = shadowOf(ApplicationProvider.getApplicationContext<Application>()).nextStartedActivity
        assertEquals(Intent.ACTION_VIEW, intent.action)
        return intent.dataString
    }

    @Test fun twoFaIsBoundThroughItsDialog() {
        openSecurity()
        waitFor("alice@mail.example")
        click("绑定")
        waitFor("XXXX XXXX XXXX XXXX")
        click("取消", scroll = false)
        waitGone("XXXX XXXX XXXX XXXX")
        rule.onNodeWithText("绑定").assertExists()
        click("绑定")
        click("我已保存", scroll = false)
        waitFor("谷歌 2FA 绑定成功！")
        waitFor("安全等级：极高")
        rule.onNodeWithText("配置").assertExists()
    }

    @Test fun versionCheckOffersTheUpdateOrSaysWhyNot() {
        openSecurity()
        click("检查更新")
        waitFor("发现新版本 1.0.5")
        waitFor("修复已知问题")
        click("立即下载", scroll = false)
        assertEquals("https://download.example/peldavel-1.0.5.apk", startedView())
        click("稍后", scroll = false)
        waitGone("发现新版本")

        stub.appVersion["versionCode"] = 4
        click("检查更新")
        waitFor("当前已是最新版本 v1.0.5")
        stub.close()
        click("检查更新")
        waitFor("检查更新失败，请稍后再试")
    }

    @Test fun noticeRowsAndTheTelegramLink() {
        openSecurity()
        click("交易历史")
        waitFor("正在打开交易历史...")
        click("登录设备")
        waitFor("正在打开登录设备列表...")
        click("Telegram 频道")
        assertEquals("https://t.me/example_channel", startedView())
    }

    @Test fun signOutReturnsToSignInAndARelaunchStaysSignedOut() {
        openSecurity()
        click("退出登录")
        waitFor("注册新账户")
        assertNull(storedAccessToken())
        launch()
        waitFor("注册新账户")
        rule.onNodeWithText(NavigationTab.SECURITY.title).assertDoesNotExist()
    }

    @Test fun anotherUserSigningInAfterSignOutSeesTheirOwnDepositAddress() {
        runBlocking { signUp("bob") }
        launchSignedIn()
        waitFor("0x")
        val alices = shownAddress()
        click(NavigationTab.SECURITY.title, scroll = false)
        click("退出登录")
        waitFor("注册新账户")
        type("login_username", "bob")
        type("login_password", "secret1")
        click("登录")
        rule.waitUntil(10_000) { shownAddress().let { it != null && it != alices } }
    }
}
