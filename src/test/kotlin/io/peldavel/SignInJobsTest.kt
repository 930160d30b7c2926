/*
 * Drives the app through its UI against the backend stub. Each test either launches signed out or
 * with saved tokens, types into tagged fields, clicks buttons by their visible text and waits for
 * status or toast texts, then checks the token store. Code-based sign-up reads the mailed code
 * straight from the stub. The token tests either shorten the stub's access-token lifetime or plant
 * tokens the stub has never issued.
 */
package io.peldavel

import androidx.compose.ui.test.assertIsDisplayed
import androidx.compose.ui.test.onNodeWithTag
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performTextClearance
import io.peldavel.model.NavigationTab
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertNotEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Test

/** Start, e-mail code, sign-up, sign-in, token refresh and expiry, tabs, toasts. */
class SignInJobsTest : AppTest() {

    /**
     * Covers both starts. With no tokens, the sign-in screen offers 登录 and 注册. With a stored
     * session, the user's name and the USDT deposit address appear without signing in.
     */
    @Test fun startSignedOutShowsSignInAndStoredSessionIsRestored() {
        launch()
        rule.onNodeWithText("登录").assertIsDisplayed()
        rule.onNodeWithText("注册").assertExists()

        launchSignedIn("restored")
        waitFor("restored", substring = false)
        waitFor("0x")   // init loads the USDT-BEP20 deposit address
        rule.onNodeWithText("USDT").assertIsDisplayed()
    }

    @Test fun sendCodeRefusesBlankEmailAndMailsACode() {
        launch()
        click("发送验证码")
        waitFor("请输入邮箱地址")
        type("register_email", "bob@mail.example")
        click("发送验证码")
        waitFor("验证码已发送，请查收邮箱")
        assertNotNull(stub.mailedCode("bob@mail.example"))
    }

    @Test fun registerChecksItsFieldsAndTheCodeThenSignsIn() {
        launch()
        click("注册")
        waitFor("请填写邮箱地址")
        type("register_email", "carol@mail.example")
        click("注册")
        waitFor("请填写邮箱验证码")
        click("发送验证码")
        waitFor("验证码已发送")
        val code = stub.mailedCode("carol@mail.example")!!
        // Picks a code that is sure to differ from the mailed one (a mailed 000000 gives 111111,
        // any other code gives 000000), so the stub's code check refuses it.
        type("register_code", if (code == "000000") "111111" else "000000")
        type("register_username", "carol")
        type("register_password", "secret1")
        click("注册")
        waitFor("验证码错误或已过期")

        // Clears the wrong code first, so that only the mailed code is in the field.
        rule.onNodeWithTag("register_code").performTextClearance()
        type("register_code", code)
        click("注册")
        waitFor("carol", substring = false)
        waitFor(NavigationTab.SECURITY.title)
        assertNotNull(storedAccessToken())
    }

    @Test fun signInShowsTheServersMessageOnAWrongPassword() {
        // Signs up directly with the stub. The later sign-in with secret1 succeeds only if that is
        // the password signUp uses.
        runBlocking { signUp("dave") }
        launch()
        type("login_username", "dave")
        type("login_password", "wrong")
        click("登录")
        waitFor("用户名或密码错误")
        rule.onNodeWithText("登录").assertExists()
        assertNull(storedAccessToken())

        rule.onNodeWithTag("login_password").performTextClearance()
        type("login_password", "secret1")
        click("登录")
        waitFor("登录成功，欢迎回来")
        waitFor(NavigationTab.TRADE.title)
    }

    @Test fun anExpiredAccessTokenIsRefreshedOnceAndTheCallRetried() {
        // A 1 ms lifetime makes the signed-up access token stale after the 5 ms sleep. Restoring
        // 15 minutes before launch keeps the token issued by the refresh valid, since the stub
        // reads the lifetime at the moment it issues tokens.
        stub.accessTokenTtlMillis = 1
        val tokens = runBlocking { signUp("erin") }
        stub.accessTokenTtlMillis = 15 * 60_000L
        runBlocking { tokenStore.saveTokens(tokens.accessToken, tokens.refreshToken) }
        Thread.sleep(5)
        launch()
        waitFor("erin", substring = false)   // auth/me answered after the refresh
        // The stub's refresh rotates both tokens, so the stored access token must have changed.
        assertNotEquals(tokens.accessToken, storedAccessToken())
    }

    @Test fun aRefusedRefreshClearsTheTokensAndReturnsToSignIn() {
        // The stub knows neither token, so both auth/me and the refresh are refused.
        runBlocking { tokenStore.saveTokens("unknown-access", "unknown-refresh") }
        launch()
        waitFor("登录状态已失效，请重新登录")
        rule.onNodeWithText("登录").assertExists()
        assertNull(storedAccessToken())
    }

    @Test fun eachTabShowsItsScreen() {
        launchSignedIn()
        val marks = mapOf(
            NavigationTab.TRADE to "下单",
            NavigationTab.EARN to "质押 ECO",
            NavigationTab.SECURITY to "退出登录",
            NavigationTab.ASSETS to "充值地址（USDT-BEP20）",
        )
        marks.forEach { (tab, mark) ->
            click(tab.title, scroll = false)
            waitFor(mark)
        }
    }

    @Test fun aToastShowsThenClears() {
        launch()
        click("发送验证码")
        waitFor("请输入邮箱地址")
        // Waits past the toast's display time before checking that its text is gone.
        idleFor(2_600)
        waitGone("请输入邮箱地址")
    }
}
