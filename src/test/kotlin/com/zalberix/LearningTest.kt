/*
 * Covers enrolling in a course from the list and updating its progress in the UI. It also checks
 * the server's limits through LearningRepository: progress has to stay from 0 to 100, and a course
 * allows one enrolment. A second test checks that the course list pages.
 */
package com.zalberix

import androidx.compose.ui.test.hasAnyAncestor
import androidx.compose.ui.test.hasText
import com.zalberix.data.repository.LearningRepository
import org.junit.Assert.assertEquals
import org.junit.Test

class LearningTest : AppTest() {
    @Test
    fun enrolFromTheListThenUpdateProgressInTheCourse() {
        openMenu("Kursus")
        waitForText("Kepemimpinan untuk Supervisor")
        // Several cards have a "Daftar Kursus" button, so the matcher picks the one inside this
        // course's card.
        tap(hasText("Daftar Kursus") and hasAnyAncestor(hasText("Kepemimpinan untuk Supervisor", substring = true)))
        waitForText("Berhasil mendaftar kursus")
        click("Kepemimpinan untuk Supervisor")
        waitForText("Update Progress")
        click("Update Progress")
        type("Progress (0–100)", "100")
        click("Simpan")
        waitForText("Progress diperbarui")
        // A progress of 100 shows as "100%".
        waitForText("100%")
    }

    @Test
    fun aFailedNextPageOfCoursesLoadsWhenAskedAgain() {
        openMenu("Kursus")
        waitForText("Dasar-dasar Kotlin")
        lastPageLoadsAfterAFailedTry()
    }

    @Test
    fun theServerKeepsProgressWithinRangeAndOneEnrolmentPerCourse() {
        val repo = LearningRepository()
        // Uses the first enrolment, which must exist.
        val enrolment = call { repo.getMyEnrolments() }.getOrThrow().data!!.first()
        // 150 is outside 0–100 and is refused by the server.
        assertEquals("Progress harus 0 sampai 100", call { repo.updateProgress(enrolment.id, 150) }.exceptionOrNull()?.message)
        assertEquals("Anda sudah terdaftar di kursus ini", call { repo.enrolCourse(enrolment.courseId) }.exceptionOrNull()?.message)
        // A value inside the range, such as 55, is accepted and leaves the course "in_progress".
        assertEquals("in_progress", call { repo.updateProgress(enrolment.id, 55) }.getOrThrow().status)
    }
}
