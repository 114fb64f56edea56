/*
 * Runs the loan screens: applying, cancelling from the detail view, form validation, a failed
 * load, and an active loan that can't be cancelled. After the UI actions, the tests read loans
 * back through LoanRepository to confirm the server's state. The active-loan test finds its card
 * by formatting the server's principal amount with toRupiah, matching what the list shows.
 */
package com.zalberix

import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.test.hasClickAction
import androidx.compose.ui.test.hasScrollToNodeAction
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.onNodeWithContentDescription
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performScrollToNode
import androidx.compose.ui.test.performSemanticsAction
import com.zalberix.util.toRupiah
import com.zalberix.data.repository.LoanRepository
import org.junit.Assert.assertEquals
import org.junit.Test

class LoansTest : AppTest() {
    /**
     * Requiring a click action picks the submit button rather than any other text reading "Ajukan
     * Pinjaman".
     */
    private fun submitForm() = rule.onNode(hasText("Ajukan Pinjaman") and hasClickAction()).performClick()

    @Test
    fun anAppliedLoanIsListedAndCanBeCancelledFromItsDetail() {
        openMenu("Pinjaman")
        waitForText("Pinjaman Aktif")
        rule.onNodeWithContentDescription("Ajukan pinjaman baru").performClick()
        click("Jenis Pinjaman")
        click("Darurat")
        type("Jumlah Pinjaman", "2500000")
        type("Tenor (bulan)", "6")
        type("Alasan Pinjaman", "Biaya rumah sakit")
        submitForm()
        waitForText("Pinjaman Aktif")
        // Opens the new loan's card from the list by its type.
        click("Darurat")
        waitForText("Detail Pinjaman")
        click("Batalkan Pinjaman")
        waitForText("Pinjaman Aktif")
        // At the server the loan is "cancelled" and keeps its principal of 2,500,000.
        val loan = call { LoanRepository().getLoans() }.getOrThrow().data!!.first { it.loanType == "Darurat" }
        assertEquals("cancelled", loan.status)
        assertEquals(2_500_000.0, loan.principalAmount, 0.0)
    }

    @Test
    fun aFailedLoadStaysShown() = offline {
        openMenu("Pinjaman")
        waitForText("Failed to connect", substring = true)
    }

    @Test
    fun theFormChecksItsFieldsBeforeSending() {
        openMenu("Pinjaman")
        rule.onNodeWithContentDescription("Ajukan pinjaman baru").performClick()
        // An empty form is refused on the loan type before anything else is checked.
        submitForm()
        waitForText("Pilih jenis pinjaman")
        click("Jenis Pinjaman")
        click("Renovasi")
        type("Jumlah Pinjaman", "1000000")
        // 61 is one more than the 60-month limit.
        type("Tenor (bulan)", "61")
        submitForm()
        waitForText("Tenor harus antara 1–60 bulan")
        type("Tenor (bulan)", "12")
        // " ab  " is 5 characters as typed but only 2 once trimmed, so the reason check must trim
        // before counting.
        type("Alasan Pinjaman", " ab  ")
        submitForm()
        waitForText("Alasan minimal 5 karakter")
    }

    @Test
    fun anActiveLoanShowsItsRepaymentsAndCannotBeCancelled() {
        val active = call { LoanRepository().getLoans() }.getOrThrow().data!!.first { it.status == "active" }
        val detail = call { LoanRepository().getLoanDetail(active.id) }.getOrThrow()
        openMenu("Pinjaman")
        waitForText("Pinjaman Aktif")
        // Matches the clickable card with this loan's formatted amount and the "Aktif" label.
        val card = hasClickAction() and hasText(active.principalAmount.toRupiah()) and hasText("Aktif")
        // Scrolls the list until that card is composed, then invokes its click action directly.
        rule.onNode(hasScrollToNodeAction()).performScrollToNode(card)
        rule.onNode(card).performSemanticsAction(SemanticsActions.OnClick)
        waitForText("Riwayat Angsuran")
        rule.onNode(hasText("Batalkan Pinjaman")).assertDoesNotExist()
        // Every repayment of the active loan has a non-negative amountPaid.
        assertEquals(detail.repayments.size, detail.repayments.count { it.amountPaid >= 0 })
        assertEquals("Pinjaman tidak dapat dibatalkan", call { LoanRepository().cancelLoan(active.id) }.exceptionOrNull()?.message)
    }
}
