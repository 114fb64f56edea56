/*
 * Exercises surveys both on screen and directly through EngagementRepository. The first test fills
 * the yearly satisfaction survey in the UI, then reads the survey back and expects a second
 * submission to be refused. The second test sends a blank answer to a required question and
 * expects the required-answer message.
 */
package com.zalberix

import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.test.hasAnySibling
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.isSelectable
import androidx.compose.ui.test.performSemanticsAction
import com.zalberix.data.api.model.SurveyAnswerRequest
import com.zalberix.data.repository.EngagementRepository
import java.time.LocalDate
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test

class SurveysTest : AppTest() {
    @Test
    fun answeringASurveyMarksItCompleted() {
        // The expected title carries the current year, so the seeded survey must be named for the
        // year the test runs in.
        val title = "Survei Kepuasan Karyawan ${LocalDate.now().year}"
        openMenu("Survei")
        waitForText("2 pertanyaan")
        click(title)
        waitForText("Kirim Jawaban")
        // Only one question is answered here, so the first submit is expected to fail the
        // required-answer check.
        click("4")
        click("Kirim Jawaban")
        waitForText("Semua pertanyaan wajib harus dijawab")
        // The options "Ringan", "Sesuai", "Berat" share one card, so their radio buttons are siblings.
        rule.onAllNodes(isSelectable() and hasAnySibling(hasText("Sesuai")))[1].performSemanticsAction(SemanticsActions.OnClick)
        click("Kirim Jawaban")
        waitForText("Sudah diisi")
        val survey = call { EngagementRepository().getSurveys() }.getOrThrow().data!!.first { it.title == title }
        assertTrue(survey.isCompleted)
        // An empty answer list must get the already-filled message rather than the required-answer
        // one.
        assertEquals(
            "Anda sudah mengisi survei ini",
            call { EngagementRepository().submitSurvey(survey.id, emptyList()) }.exceptionOrNull()?.message,
        )
    }

    @Test
    fun requiredQuestionsMustBeAnswered() {
        val repo = EngagementRepository()
        val pulse = call { repo.getSurveys() }.getOrThrow().data!!.first { it.title == "Pulse Check Kuartalan" }
        val questions = call { repo.getSurveyTake(pulse.id) }.getOrThrow().questions
        // The second answer is a single space, so the test expects blank text to count as
        // unanswered.
        val onlyFirst = listOf(SurveyAnswerRequest(questions[0].id, "Ya"), SurveyAnswerRequest(questions[1].id, " "))
        assertEquals("Semua pertanyaan wajib harus dijawab", call { repo.submitSurvey(pulse.id, onlyFirst) }.exceptionOrNull()?.message)
    }
}
