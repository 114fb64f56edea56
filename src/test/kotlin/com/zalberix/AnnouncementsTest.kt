/*
 * Checks that opening a second announcement closes the first one. Once the first item is expanded,
 * the first remaining "Selengkapnya ▼" belongs to another item, and afterwards exactly one
 * "Sembunyikan ▲" may exist.
 */
package com.zalberix

import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.test.assertCountEquals
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.performSemanticsAction
import org.junit.Test

class AnnouncementsTest : AppTest() {
    @Test
    fun oneAnnouncementIsExpandedAtATime() {
        openMenu("Pengumuman")
        waitForText("Pemeliharaan server malam ini")
        // Clicking through the semantics action means the node does not have to be on screen.
        rule.onAllNodesWithText("Selengkapnya ▼")[0].performSemanticsAction(SemanticsActions.OnClick)
        waitForText("Sembunyikan ▲")
        rule.onAllNodesWithText("Selengkapnya ▼")[0].performSemanticsAction(SemanticsActions.OnClick)
        rule.waitForIdle()
        rule.onAllNodesWithText("Sembunyikan ▲").assertCountEquals(1)
        click("Sembunyikan ▲")
        waitForNoText("Sembunyikan ▲")
    }
}
