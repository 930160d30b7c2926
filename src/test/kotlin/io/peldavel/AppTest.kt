package io.peldavel

import android.os.Looper
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onNodeWithTag
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performScrollTo
import androidx.compose.ui.test.performTextInput
import androidx.test.core.app.ActivityScenario
import androidx.test.core.app.ApplicationProvider
import io.peldavel.data.api.AuthApi
import io.peldavel.data.local.TokenStore
import io.peldavel.data.model.LoginRequest
import io.peldavel.data.model.RegisterRequest
import io.peldavel.data.model.SendCodeRequest
import io.peldavel.data.network.NetworkModule
import io.peldavel.stubs.BackendStub
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Rule
import org.junit.runner.RunWith
import org.koin.core.context.stopKoin
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import java.time.Duration

/** Starts stubs/ and launches MainActivity as the host does (EcoApp starts Koin); helpers drive the screen. */
@RunWith(RobolectricTestRunner::class)
abstract class AppTest {
    protected val stub = BackendStub()
    init { System.setProperty("peldavel.baseUrl", stub.baseUrl) }

    @get:Rule val rule = createEmptyComposeRule()
    private var scenario: ActivityScenario<MainActivity>? = null
    protected val tokenStore get() = TokenStore(ApplicationProvider.getApplicationContext())

    @After fun tearDown() {
        scenario?.close()
        stopKoin()
        stub.close()
    }

    protected fun launch() {
        scenario?.close()
        scenario = ActivityScenario.launch(MainActivity::class.java)
    }

    fun withActivity(block: (MainActivity) -> Unit) {
        scenario!!.onActivity(block)
    }

    /** Registers [username] at the stand-in through the app's own AuthApi, stores its tokens, then launches. */
    protected fun launchSignedIn(username: String = "alice") {
        runBlocking {
            val tokens = signUp(username)
            tokenStore.saveTokens(tokens.accessToken, tokens.refreshToken)
        }
        launch()
        waitFor("USDT", substring = false)
    }

    protected suspend fun signUp(username: String, password: String = "secret1"): io.peldavel.data.model.LoginData {
        val api = NetworkModule.createAuthRetrofit().create(AuthApi::class.java)
        val email = "$username@mail.example"
        api.sendCode(SendCodeRequest(email))
        api.register(RegisterRequest(username, password, email, stub.mailedCode(email)!!))
        return api.login(LoginRequest(username, password)).data!!
    }

    protected fun storedAccessToken() = runBlocking { tokenStore.accessToken.first() }

    protected fun waitFor(text: String, substring: Boolean = true) = rule.waitUntil(10_000) {
        rule.onAllNodes(hasText(text, substring = substring)).fetchSemanticsNodes().isNotEmpty()
    }

    protected fun waitGone(text: String) = rule.waitUntil(10_000) {
        rule.onAllNodes(hasText(text, substring = true)).fetchSemanticsNodes().isEmpty()
    }

    /** The shown (shortened) deposit address, or null while none is shown. */
    protected fun shownAddress() = rule.onAllNodes(hasText("0x", substring = true)).fetchSemanticsNodes()
        .firstOrNull()?.config?.get(SemanticsProperties.Text)?.get(0)?.text

    protected fun click(text: String, scroll: Boolean = true) {
        val node = rule.onNodeWithText(text)
        if (scroll) node.performScrollTo()
        node.performClick()
    }

    protected fun type(tag: String, text: String) {
        rule.onNodeWithTag(tag).performScrollTo().performTextInput(text)
    }

    /** Lets the main looper's clock run on, e.g. past a toast's 2.5 s. */
    protected fun idleFor(millis: Long) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis))
        rule.waitForIdle()
    }
}
