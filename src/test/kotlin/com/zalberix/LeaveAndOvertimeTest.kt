/*
 * Checks the leave screen's annual balance and its paged applications, and compares the overtime
 * screen's counts with the requests the server returns. The "Muat Lebih Banyak" button disappears
 * once the last page is loaded. assertCounts works out the expected numbers from the data the
 * server returns, so the test does not depend on fixed values.
 */
package com.zalberix

import androidx.compose.ui.test.hasAnySibling
import androidx.compose.ui.test.hasText
import com.zalberix.data.api.model.OvertimeRequestDto
import com.zalberix.data.repository.LeaveRepository
import org.junit.Test

class LeaveAndOvertimeTest : AppTest() {
    @Test
    fun leaveShowsTheAnnualBalanceAndTheApplicationsPageByPage() {
        openMenu("Cuti")
        waitForText("Sisa Cuti Tahunan")
        waitForText(" / 12 hari")
        // The balance number sits next to its " / 12 hari" total; 8 is the expected remaining
        // balance.
        rule.onNode(hasText("8") and hasAnySibling(hasText(" / 12 hari"))).assertExists()
        waitForText("Diajukan")
        click("Muat Lebih Banyak")
        waitForNoText("Muat Lebih Banyak")
    }

    @Test
    fun overtimeCountsApprovedAndWaitingRequestsOfTheLoadedPages() {
        val repo = LeaveRepository()
        val first = call { repo.getOvertimeRequests(1) }.getOrThrow().data!!
        // The expected totals after "load more" cover pages 1 and 2 together, the same pages the
        // screen holds once its button is gone.
        val all = first + call { repo.getOvertimeRequests(2) }.getOrThrow().data!!
        openMenu("Lembur")
        assertCounts(first)
        click("Muat Lebih Banyak")
        waitForNoText("Muat Lebih Banyak")
        assertCounts(all)
    }

    /**
     * Counts "approved" requests and waiting ones, where "pending" and "submitted" both count as
     * waiting, then waits up to 10 s for each number next to its label. For example, 3 approved, 2
     * pending and 1 submitted need "3" beside "Disetujui" and "3" beside "Menunggu".
     */
    private fun assertCounts(requests: List<OvertimeRequestDto>) {
        val approved = requests.count { it.approvalState == "approved" }
        val waiting = requests.count { it.approvalState in setOf("pending", "submitted") }
        rule.waitUntil(10_000) {
            rule.onAllNodes(hasText("$approved") and hasAnySibling(hasText("Disetujui"))).fetchSemanticsNodes().isNotEmpty() &&
                rule.onAllNodes(hasText("$waiting") and hasAnySibling(hasText("Menunggu"))).fetchSemanticsNodes().isNotEmpty()
        }
    }
}
