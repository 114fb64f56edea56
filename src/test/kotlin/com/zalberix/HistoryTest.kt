/*
 * Opens attendance history on the day of the newest attendance log and sends a correction for it.
 * The number of days to step back comes from the log the server returns.
 */
package com.zalberix

import androidx.compose.ui.test.hasContentDescription
import androidx.compose.ui.test.onNodeWithContentDescription
import androidx.compose.ui.test.performClick
import com.zalberix.data.repository.AttendanceRepository
import java.time.LocalDate
import java.time.temporal.ChronoUnit
import org.junit.Test

class HistoryTest : AppTest() {
    @Test
    fun aDaysLogsAreListedAndACorrectionIsSent() {
        val newest = call { AttendanceRepository().getLogs() }.getOrThrow().data!!.first()
        // take(10) keeps the date part of the ISO timestamp; for example, a log from three days
        // ago gives 3.
        val daysBack = ChronoUnit.DAYS.between(LocalDate.parse(newest.clockInAt!!.take(10)), LocalDate.now())
        openMenu("Riwayat Absensi")
        // The screen starts on today, which has no logs.
        waitForText("Tidak ada absensi")
        // Each tap moves one day back, so daysBack taps reach the newest log's day.
        repeat(daysBack.toInt()) { rule.onNodeWithContentDescription("Hari sebelumnya").performClick() }
        click("Ajukan Koreksi")
        waitForText("Koreksi Absensi")
        type("Alasan", "Lupa check-out karena rapat di luar")
        click("Kirim")
        waitForText("Koreksi absensi diajukan.")
        tap(hasContentDescription("Kembali"))
        waitForText("Menu")
    }
}
