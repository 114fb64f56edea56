package com.zalberix

import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.test.ExperimentalTestApi
import androidx.compose.ui.test.SemanticsMatcher
import androidx.compose.ui.test.hasScrollToNodeAction
import androidx.compose.ui.test.hasSetTextAction
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.junit4.createAndroidComposeRule
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performScrollTo
import androidx.compose.ui.test.performSemanticsAction
import androidx.compose.ui.test.performScrollToNode
import androidx.compose.ui.test.performTextClearance
import androidx.compose.ui.test.performTextInput
import com.zalberix.data.api.ApiConfig
import com.zalberix.standin.ApiStandIn
import java.net.URI
import org.junit.After
import org.junit.Rule
import kotlinx.coroutines.runBlocking
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** The app's API setting pointed at a freshly seeded API stand-in of this test's own. */
@RunWith(RobolectricTestRunner::class)
abstract class StandInTest {
    val standIn: ApiStandIn = ApiStandIn().start().also { System.setProperty(ApiConfig.BASE_URL_PROPERTY, it.baseUrl) }
    private var backAgain: ApiStandIn? = null

    @After
    fun stopStandIn() { standIn.stop(); backAgain?.stop() }

    /** Runs [block] while the API can't be reached, then a freshly seeded stand-in answers at the same address. */
    fun offline(block: () -> Unit) {
        standIn.stop()
        block()
        backAgain = ApiStandIn(URI(standIn.baseUrl).port).start()
    }

    /** Runs an app call (a repository's suspend function) to its end. */
    fun <T> call(block: suspend () -> T): T = runBlocking { block() }
}

/**
 * MainActivity against the test's own API stand-in, on Robolectric's default screen (a size
 * qualifier makes a text field in a dialog never idle: robolectric/robolectric#8460).
 */
abstract class AppTest : StandInTest() {
    @get:Rule
    val rule = createAndroidComposeRule<MainActivity>()

    /** Opens a home menu entry, scrolling the menu to it first. */
    fun openMenu(label: String) {
        rule.onNode(hasScrollToNodeAction()).performScrollToNode(hasText(label))
        rule.onNodeWithText(label).performClick()
    }

    @OptIn(ExperimentalTestApi::class)
    fun waitForText(text: String, substring: Boolean = false) =
        rule.waitUntilAtLeastOneExists(hasText(text, substring = substring), 10_000)

    @OptIn(ExperimentalTestApi::class)
    fun waitForNoText(text: String) = rule.waitUntilDoesNotExist(hasText(text), 10_000)

    fun click(text: String) = tap(hasText(text))

    /** Once it shows, clicks the node through its click action, wherever it is on the small screen. */
    @OptIn(ExperimentalTestApi::class)
    fun tap(matcher: SemanticsMatcher) {
        rule.waitUntilAtLeastOneExists(matcher, 10_000)
        val node = rule.onNode(matcher)
        if (SemanticsActions.OnClick in node.fetchSemanticsNode().config) node.performSemanticsAction(SemanticsActions.OnClick)
        else node.apply { runCatching { performScrollTo() } }.performClick()
    }

    /** "Muat Lebih Banyak" fails once while the API can't be reached; tapped again, it loads the last page. */
    fun lastPageLoadsAfterAFailedTry() {
        offline {
            click("Muat Lebih Banyak")
            waitForText("Failed to connect", substring = true)
        }
        click("Muat Lebih Banyak")
        waitForNoText("Muat Lebih Banyak")
    }

    /** Replaces the text of the field labelled [label]. */
    fun type(label: String, text: String) =
        rule.onNode(hasSetTextAction() and hasText(label)).apply { performTextClearance(); performTextInput(text) }
}
