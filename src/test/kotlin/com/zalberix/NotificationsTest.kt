/*
 * Checks that reading one notification and marking all as read update the unread count and the
 * server, and that the next page loads.
 */
package com.zalberix

import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.performClick
import com.zalberix.data.repository.NotificationRepository
import org.junit.Assert.assertTrue
import org.junit.Test

class NotificationsTest : AppTest() {
    @Test
    fun readStateChangesAtTheServerAndTheNextPageLoads() {
        openMenu("Notifikasi")
        waitForText("4 belum dibaca")
        // Opening the first matching notification marks it read, so the count goes from 4 to 3.
        rule.onAllNodesWithText("Slip gaji tersedia")[0].performClick()
        waitForText("3 belum dibaca")
        click("Tandai semua dibaca")
        waitForText("0 belum dibaca")
        // After "mark all", every notification on page 1 is read at the server.
        assertTrue(call { NotificationRepository().getNotifications(1) }.getOrThrow().data!!.all { it.isRead })
        click("Muat Lebih Banyak")
        waitForNoText("Muat Lebih Banyak")
    }
}
