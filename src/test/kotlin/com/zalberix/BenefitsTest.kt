/*
 * Goes through enrolling in a benefit plan and filing a claim from the UI. The test then finds the
 * claim under the enrolled plans and checks that the amount is formatted in rupiah. A second test
 * calls BenefitRepository directly to show the server refusing a duplicate enrolment and a zero
 * claim.
 */
package com.zalberix

import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.isSelectable
import androidx.compose.ui.test.onNodeWithContentDescription
import androidx.compose.ui.test.performClick
import com.zalberix.data.api.model.CreateBenefitClaimRequest
import com.zalberix.data.repository.BenefitRepository
import org.junit.Assert.assertEquals
import org.junit.Test

class BenefitsTest : AppTest() {
    @Test
    fun enrolInAPlanThenClaimAgainstIt() {
        openMenu("Benefit")
        click("Asuransi Jiwa Berjangka")
        waitForText("Daftar Benefit Ini")
        click("Daftar Benefit Ini")
        waitForText("Ajukan Klaim")
        click("Ajukan Klaim")
        type("Jumlah Klaim (Rp)", "500000")
        click("Kirim")
        waitForText("Klaim berhasil diajukan")
        rule.onNodeWithContentDescription("Kembali").performClick()
        // Picks the selectable "Terdaftar" tab or chip, not some other text node with the same
        // words.
        tap(hasText("Terdaftar") and isSelectable())
        waitForText("Asuransi Jiwa Berjangka", substring = true)
        click("Klaim Saya")
        // The 500000 typed into the form comes back formatted as "Rp 500.000".
        waitForText("Rp 500.000", substring = true)
    }

    @Test
    fun theServerRefusesASecondEnrolmentAndAnEmptyClaim() {
        val repo = BenefitRepository()
        // Takes the first existing enrolment, so at least one must exist; first() throws on an
        // empty list.
        val enrolment = call { repo.getMyEnrolments() }.getOrThrow().data!!.first()
        assertEquals("Anda sudah terdaftar di benefit ini", call { repo.enrol(enrolment.planId) }.exceptionOrNull()?.message)
        assertEquals(
            "Jumlah klaim harus lebih dari 0",
            call { repo.createClaim(enrolment.id, CreateBenefitClaimRequest("2026-01-05", 0)) }.exceptionOrNull()?.message,
        )
    }
}
