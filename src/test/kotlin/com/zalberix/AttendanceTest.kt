/*
 * Drives the attendance screen under Robolectric with granted permissions and a simulated GPS fix.
 * standNearTheOffice is called before each check: it prepares location and then opens the screen.
 * consentGranted reads the liveness policy from the server, so the tests check the biometric
 * consent where it is stored and not only in the UI. One test walks through consent, the
 * challenge, cancelling and withdrawing consent; the other shows the server refusing a check-out
 * when there was no check-in.
 */
package com.zalberix

import android.Manifest
import android.app.Application
import android.content.Context
import android.location.Location
import android.location.LocationManager
import androidx.test.core.app.ApplicationProvider
import com.zalberix.data.repository.AttendanceRepository
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Shadows.shadowOf

/** The attendance screen: location with the office geofence, the liveness steps before a check-in, check-out. */
class AttendanceTest : AppTest() {
    /**
     * Permissions and the simulated fix are set up before openMenu, so the screen already has a
     * location when it starts; it then waits for the 150 m radius text.
     */
    private fun standNearTheOffice() {
        val app = ApplicationProvider.getApplicationContext<Application>()
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION)
        // The fix is stamped with the current time, so it counts as a recent reading.
        val fix = Location(LocationManager.GPS_PROVIDER).apply { latitude = -6.2089; longitude = 106.8457; time = System.currentTimeMillis() }
        shadowOf(app.getSystemService(Context.LOCATION_SERVICE) as LocationManager).simulateLocation(fix)
        openMenu("Absensi")
        waitForText("di dalam radius 150 m", substring = true)
    }

    private fun consentGranted() = call { AttendanceRepository().getLivenessPolicy() }.getOrThrow().consentGranted

    @Test
    fun checkInAsksForConsentThenShowsTheChallengeAndConsentCanBeWithdrawn() {
        // Camera permission lets the flow get past its permission gate, but no frames arrive, so
        // the test later expects the camera error text.
        shadowOf(ApplicationProvider.getApplicationContext<Application>()).grantPermissions(Manifest.permission.CAMERA)
        standNearTheOffice()
        click("Check-in")
        waitForText("Persetujuan Data Biometrik")
        click("Setuju")
        waitForText("Langkah 1 dari 2", substring = true)
        waitForText("Sisa waktu:", substring = true)
        waitForText("Kamera tidak dapat dibuka", substring = true)
        // Agreeing in the dialog must have saved the consent at the server before the challenge
        // runs.
        assertTrue(consentGranted())
        click("Batal")
        waitForText("Check-out")
        // Because consent is still stored, a second check-in goes straight to step 1 without the
        // consent dialog.
        click("Check-in")
        waitForText("Langkah 1 dari 2", substring = true)
        // Withdrawing consent brings the consent dialog back and clears the flag at the server;
        // declining then returns to the attendance screen.
        click("Tarik persetujuan biometrik")
        waitForText("Persetujuan Data Biometrik")
        assertFalse(consentGranted())
        click("Tolak")
        waitForText("Check-out")
    }

    @Test
    fun checkOutWithoutACheckInShowsTheServersRefusal() {
        standNearTheOffice()
        click("Check-out")
        waitForText("Anda belum check-in")
    }
}
