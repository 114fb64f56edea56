/*
 * Checks that a wrong password on the personal-data menu shows an error, that ApiStandIn.PASSWORD
 * reveals the BPJS and NPWP entries, and that hiding removes them again.
 */
package com.zalberix

import com.zalberix.standin.ApiStandIn
import org.junit.Test

class SensitiveDataTest : AppTest() {
    @Test
    fun thePasswordRevealsTheNumbersAndHideRemovesThem() {
        openMenu("Data Diri")
        type("Password", "keliru")
        click("Tampilkan Data")
        waitForText("Password salah")
        type("Password", ApiStandIn.PASSWORD)
        click("Tampilkan Data")
        waitForText("BPJS Ketenagakerjaan")
        waitForText("NPWP")
        click("Sembunyikan")
        waitForNoText("NPWP")
        waitForText("Tampilkan Data")
    }
}
