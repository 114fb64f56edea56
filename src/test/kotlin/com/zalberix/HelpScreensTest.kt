/*
 * Checks that the FAQ opens an answer when its question is tapped, and that the calendar shows
 * shifts and holidays as it moves between months.
 */
package com.zalberix

import androidx.compose.ui.test.onNodeWithContentDescription
import androidx.compose.ui.test.performClick
import java.time.LocalDate
import org.junit.Test

/** FAQ and the calendar. */
class HelpScreensTest : AppTest() {
    @Test
    fun faqShowsTheAnswerOfATappedQuestion() {
        openMenu("FAQ")
        waitForText("Berapa jatah cuti tahunan?")
        click("Berapa jatah cuti tahunan?")
        waitForText("Setiap karyawan tetap mendapat 12 hari cuti tahunan.")
    }

    @Test
    fun calendarShowsTheMonthsShiftsAndEachYearsHolidays() {
        openMenu("Kalender")
        waitForText("Shift Bulan Ini")
        waitForText("Gudang Cakung", substring = true)
        // Moves forward to December of this year: in March (3) that is 9 taps, and in December
        // none.
        repeat(12 - LocalDate.now().monthValue) { rule.onNodeWithContentDescription("Bulan Berikutnya").performClick() }
        waitForText("Desember ${LocalDate.now().year}")
        waitForText("Hari Raya Natal")
        // Twelve taps back go from this December to last December, which shows both of that year's
        // Christmas entries.
        repeat(12) { rule.onNodeWithContentDescription("Bulan Sebelumnya").performClick() }
        waitForText("Desember ${LocalDate.now().year - 1}")
        waitForText("Cuti Bersama Natal")
        waitForText("Hari Raya Natal")
    }
}
