/*
 * Checks that the home screen shows its menu and that choosing FAQ opens that screen with its
 * content.
 */
package com.zalberix

import androidx.compose.ui.test.assertIsDisplayed
import androidx.compose.ui.test.onNodeWithText
import org.junit.Test

class HomeMenuTest : AppTest() {
    @Test
    fun homeMenuOpensAScreen() {
        rule.onNodeWithText("Menu").assertIsDisplayed()
        openMenu("FAQ")
        waitForText("FAQ & Bantuan")
        waitForText("Bagaimana cara melakukan check-in?")
    }
}
