/*
 * Covers the payslip screen behind its password or biometric gate. unlock tries a wrong password
 * first, then ApiStandIn.PASSWORD. The expected totals come from the pages the server returns,
 * filtered by year and summed with toRupiah, so the tests follow whatever slips the server holds.
 * Other tests check the year and month chips, the share intent, and that a device with strong
 * biometrics gets the biometric prompt.
 */
package com.zalberix

import android.content.Intent
import android.hardware.biometrics.BiometricManager
import androidx.compose.ui.test.hasContentDescription
import androidx.compose.ui.test.onFirst
import androidx.compose.ui.test.onAllNodesWithContentDescription
import androidx.compose.ui.test.performClick
import com.zalberix.data.api.model.PayrollSlipDto
import com.zalberix.data.repository.PayrollRepository
import com.zalberix.standin.ApiStandIn
import com.zalberix.util.toRupiah
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadow.api.Shadow
import org.robolectric.shadows.ShadowBiometricManager

class PayslipsTest : AppTest() {
    private fun slipsPage(page: Int): List<PayrollSlipDto> = call { PayrollRepository().getSlips(page) }.getOrThrow().data!!

    /**
     * Heading text for the total of the first slip's year.
     */
    private fun total(slips: List<PayrollSlipDto>) = "Total Take Home Pay ${slips.first().periodYear}"

    private fun unlock() {
        openMenu("Slip Gaji")
        waitForText("Verifikasi Password")
        type("Password", "salah123")
        click("Konfirmasi")
        waitForText("Password tidak sesuai")
        type("Password", ApiStandIn.PASSWORD)
        click("Konfirmasi")
    }

    @Test
    fun passwordOpensTheSlipsAndTheNextPageAddsToTheTotal() {
        openMenu("Slip Gaji")
        // Cancelling the password dialog returns to the menu without opening the slips.
        click("Batal")
        waitForText("Menu")
        unlock()
        val first = slipsPage(1)
        val year = first.first().periodYear
        waitForText(total(first))
        // Net salaries are converted to Long before they are summed, so the sum and the formatted
        // text use whole rupiah.
        waitForText(first.filter { it.periodYear == year }.sumOf { it.netSalary.toLong() }.toRupiah())
        click("Muat Lebih Banyak")
        val loaded = first + slipsPage(2)
        // No wait follows the click; waiting for the larger total, which includes page 2 slips of
        // the same year, covers the load.
        waitForText(loaded.filter { it.periodYear == year }.sumOf { it.netSalary.toLong() }.toRupiah())
        tap(hasContentDescription("Kembali"))
        waitForText("Menu")
    }

    @Test
    fun yearAndMonthChipsFilterTheTotalAndShareSendsTheSlip() {
        unlock()
        // Two taps of "load more" followed by the button disappearing mean the screen holds
        // exactly these three pages.
        val all = slipsPage(1) + slipsPage(2) + slipsPage(3)
        waitForText("Muat Lebih Banyak")
        click("Muat Lebih Banyak")
        waitForText("Muat Lebih Banyak")
        click("Muat Lebih Banyak")
        waitForNoText("Muat Lebih Banyak")
        // The last slip loaded is taken as the oldest, and its year chip is selected.
        val oldestSlip = all.last()
        click(oldestSlip.periodYear.toString())
        waitForText(all.filter { it.periodYear == oldestSlip.periodYear }.sumOf { it.netSalary.toLong() }.toRupiah())
        click("Semua Bulan")
        // first() throws if that year has no December slip.
        val december = all.first { it.periodYear == oldestSlip.periodYear && it.periodMonth == 12 }
        click("Des")
        waitForText("Total Take Home Pay ${december.periodYear} – Des")

        // With December selected, the first share button belongs to the December slip.
        rule.onAllNodesWithContentDescription("Bagikan slip").onFirst().performClick()
        val chooser = shadowOf(rule.activity).nextStartedActivity
        // The chooser wraps the real share intent in EXTRA_INTENT, and the slip text is in that
        // inner intent's EXTRA_TEXT.
        val text = chooser.getParcelableExtra(Intent.EXTRA_INTENT, Intent::class.java)!!.getStringExtra(Intent.EXTRA_TEXT)!!
        // Net salary appears in the text as a whole number, without rupiah formatting.
        assertTrue(text, text.contains("Periode  : ${december.periodLabel}") && text.contains("Take Home: ${december.netSalary.toLong()}"))
    }

    @Test
    fun theBiometricPromptIsOfferedWhereTheDeviceHasBiometrics() {
        // Makes the shadowed BiometricManager report strong biometrics as available.
        Shadow.extract<ShadowBiometricManager>(rule.activity.getSystemService(BiometricManager::class.java)).apply {
            setCanAuthenticate(true)
            setAuthenticatorType(BiometricManager.Authenticators.BIOMETRIC_STRONG)
        }
        openMenu("Slip Gaji")
        // The prompt counts as offered once the androidx BiometricFragment is attached under its
        // tag.
        rule.waitUntil(10_000) { rule.activity.supportFragmentManager.findFragmentByTag("androidx.biometric.BiometricFragment") != null }
    }
}
