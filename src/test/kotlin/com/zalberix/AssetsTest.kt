/*
 * Checks that the status chips on the "Aset" screen filter the asset list, and that the repository
 * refuses an unknown status.
 */
package com.zalberix

import com.zalberix.data.repository.AssetRepository
import org.junit.Assert.assertEquals
import org.junit.Test

class AssetsTest : AppTest() {
    @Test
    fun statusChipsFilterTheAssignmentsAndTheNextPageLoads() {
        openMenu("Aset")
        waitForText("Laptop ThinkPad T14")
        // Picking the "Dikembalikan" chip removes the laptop entry and shows the monitor along
        // with the count text.
        click("Dikembalikan")
        waitForNoText("Laptop ThinkPad T14")
        waitForText("Monitor 24 inci")
        waitForText("Dikembalikan: 20", substring = true)
        click("Semua")
        waitForText("Laptop ThinkPad T14")
        // With the "Semua" chip selected again, the test hands over to
        // lastPageLoadsAfterAFailedTry for the paging check.
        lastPageLoadsAfterAFailedTry()
    }

    @Test
    fun anUnknownStatusIsRefused() {
        // "lost" is not a status the server accepts, so the call fails with the server's message.
        assertEquals("Status aset tidak valid", call { AssetRepository().getMyAssets(1, "lost") }.exceptionOrNull()?.message)
    }
}
