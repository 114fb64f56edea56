package com.zalberix

import androidx.compose.ui.test.ExperimentalTestApi
import androidx.compose.ui.test.hasScrollToNodeAction
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.junit4.createAndroidComposeRule
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performScrollToNode
import com.zalberix.data.api.ApiConfig
import com.zalberix.standin.ApiStandIn
import org.junit.After
import org.junit.Rule
import kotlinx.coroutines.runBlocking
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/** The app's API setting pointed at a freshly seeded API stand-in of this test's own. */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w411dp-h891dp")
abstract class StandInTest {
    val standIn: ApiStandIn = ApiStandIn().start().also { System.setProperty(ApiConfig.BASE_URL_PROPERTY, it.baseUrl) }

    @After
    fun stopStandIn() = standIn.stop()

    /** Runs an app call (a repository's suspend function) to its end. */
    fun <T> call(block: suspend () -> T): T = runBlocking { block() }
}

/** MainActivity on a phone-sized screen, against the test's own API stand-in. */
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
}
