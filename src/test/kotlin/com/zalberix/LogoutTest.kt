/*
 * Checks that logging out closes the activity and ends the session at the server.
 */
package com.zalberix

import androidx.compose.ui.test.onNodeWithContentDescription
import androidx.compose.ui.test.performClick
import com.zalberix.data.repository.AuthRepository
import org.junit.Assert.assertEquals
import org.junit.Test

class LogoutTest : AppTest() {
    @Test
    fun logoutEndsTheSessionAndClosesTheApp() {
        rule.onNodeWithContentDescription("Keluar").performClick()
        waitForText("Keluar dari aplikasi?")
        click("Keluar")
        // Waits up to 10 s for the activity to start finishing.
        rule.waitUntil(10_000) { rule.activity.isFinishing }
        // With the session gone, a second logout fails with the server's message.
        assertEquals("Sesi sudah berakhir", call { AuthRepository().logout() }.exceptionOrNull()?.message)
    }
}
