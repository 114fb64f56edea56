/*
 * Checks that approving and rejecting pending requests from the "Persetujuan" screen changes them
 * both in the list and at the server. The test reads the pending requests through
 * ApprovalRepository first, acts on them through the UI, then reads the pending list again to
 * confirm. Finally it shows that a request the server has already decided cannot be rejected
 * again.
 */
package com.zalberix

import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.performSemanticsAction
import com.zalberix.data.repository.ApprovalRepository
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test

class ApprovalsTest : AppTest() {
    @Test
    fun approvingAndRejectingChangeTheRequestAtTheServerAndInTheList() {
        // Destructuring a List takes its first two elements, so the test needs at least two
        // pending requests; with fewer it fails here with an index error.
        val (first, second) = call { ApprovalRepository().getPending() }.getOrThrow().data!!
        openMenu("Persetujuan")
        waitForText(first.title!!)
        // Runs the node's click action directly instead of injecting a touch; the first "Approve"
        // button belongs to the first pending request.
        rule.onAllNodesWithText("Approve")[0].performSemanticsAction(SemanticsActions.OnClick)
        waitForText("Approve request")
        type("Notes (optional)", "Silakan")
        click("Confirm")
        waitForText("${first.title}: Disetujui")
        // Once the first request has left the list, the first "Reject" button belongs to the
        // second request, as the message awaited next confirms.
        rule.onAllNodesWithText("Reject")[0].performSemanticsAction(SemanticsActions.OnClick)
        click("Confirm")
        waitForText("${second.title}: Ditolak")
        val pending = call { ApprovalRepository().getPending() }.getOrThrow().data!!.map { it.id }
        assertTrue(first.id !in pending && second.id !in pending)
        // A second decision on a request that is already processed fails with the server's
        // message.
        assertEquals("Pengajuan sudah diproses", call { ApprovalRepository().reject(first.id, null) }.exceptionOrNull()?.message)
    }
}
