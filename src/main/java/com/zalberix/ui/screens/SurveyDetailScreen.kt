/*
 * Shows one survey and collects answers to it: a thank-you panel if the user has already
 * responded, otherwise a scrollable form with a fixed submit button. The view model supplies four
 * flows (survey, loading flag, error and submit result), and the screen reads them all. Answers
 * are kept only in a remembered map from question id to a single string, and every question type
 * writes into it. Submitting turns that map into one request per question. The submit result is
 * then cleared, and only a successful result also calls onSuccess.
 */
package com.zalberix.ui.screens

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.FilterChip
import androidx.compose.material3.FilterChipDefaults
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.OutlinedTextFieldDefaults
import androidx.compose.material3.RadioButton
import androidx.compose.material3.RadioButtonDefaults
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateMapOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import androidx.lifecycle.viewmodel.compose.viewModel
import com.zalberix.data.api.model.SurveyAnswerRequest
import com.zalberix.ui.components.BinaTopBar
import com.zalberix.ui.components.CalloutType
import com.zalberix.ui.components.HRButton
import com.zalberix.ui.components.HRCard
import com.zalberix.ui.components.InfoCallout
import com.zalberix.ui.components.SkeletonDetailScreen
import com.zalberix.ui.theme.orangePrimary
import com.zalberix.ui.theme.textTertiary
import com.zalberix.ui.viewmodel.SurveyDetailViewModel

/**
 * The opt-in is needed for the Material 3 FilterChip used by rating questions.
 */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun SurveyDetailScreen(id: String, onBack: () -> Unit, onSuccess: () -> Unit = {}, vm: SurveyDetailViewModel = viewModel()) {
    // Collection follows the lifecycle, so these values only update while the screen is at least
    // started.
    val surveyTake by vm.surveyTake.collectAsStateWithLifecycle()
    val isLoading by vm.isLoading.collectAsStateWithLifecycle()
    val error by vm.error.collectAsStateWithLifecycle()
    val submitResult by vm.submitResult.collectAsStateWithLifecycle()

    // Map of questionId -> value
    val answers = remember { mutableStateMapOf<String, String>() }

    // Keyed on id, so the survey loads once on entry and again only if id changes, not on every
    // recomposition.
    LaunchedEffect(id) { vm.load(id) }
    // This restarts whenever submitResult changes and does nothing while it is null. A failure
    // only clears the result, so the form and its typed answers stay on screen for another try.
    LaunchedEffect(submitResult) {
        submitResult?.let {
            if (it.isSuccess) {
                vm.clearSubmitResult()
                onSuccess()
            } else vm.clearSubmitResult()
        }
    }

    Column(Modifier.fillMaxSize()) {
        BinaTopBar("Survei", onBack = onBack)

        // The skeleton needs both conditions. While a submit is running, isLoading is true but the
        // survey is already there, so the form stays visible and only the button label changes.
        if (isLoading && surveyTake == null) {
            SkeletonDetailScreen()
        } else {
            // The error callout sits above the content and can appear together with the form or
            // the thank-you panel.
            error?.let { InfoCallout(it, CalloutType.ERROR, Modifier.padding(16.dp)) }
            surveyTake?.let { s ->
                if (s.hasResponded) {
                    // When the user has already responded, no answer controls are built and the
                    // only action is back.
                    Box(Modifier.fillMaxSize(), contentAlignment = Alignment.Center) {
                        Column(horizontalAlignment = Alignment.CenterHorizontally, verticalArrangement = Arrangement.spacedBy(8.dp)) {
                            Text("Terima kasih!", style = MaterialTheme.typography.titleLarge, fontWeight = FontWeight.Bold)
                            Text("Anda sudah mengisi survei ini.", color = textTertiary)
                            HRButton("Kembali", onBack, Modifier.padding(top = 16.dp))
                        }
                    }
                } else {
                    Column(Modifier.fillMaxSize()) {
                        // weight(1f) gives the scrolling area all height left over after the
                        // button, which keeps the button pinned below it. Because the scroll
                        // modifier comes before padding, the padding scrolls with the content.
                        Column(Modifier.weight(1f).verticalScroll(rememberScrollState()).padding(16.dp), verticalArrangement = Arrangement.spacedBy(16.dp)) {
                            // Survey header
                            HRCard {
                                Column(Modifier.padding(16.dp)) {
                                    Text(s.survey.title, style = MaterialTheme.typography.titleMedium, fontWeight = FontWeight.Bold)
                                    // The description is optional and is left out entirely when
                                    // null.
                                    s.survey.description?.let { Text(it, style = MaterialTheme.typography.bodySmall, color = textTertiary) }
                                }
                            }

                            s.questions.forEachIndexed { index, question ->
                                HRCard {
                                    Column(Modifier.padding(16.dp), verticalArrangement = Arrangement.spacedBy(8.dp)) {
                                        // Numbering is shown from one, so the question at index 0
                                        // is labelled "1. ".
                                        Text("${index + 1}. ${question.text}", style = MaterialTheme.typography.bodyMedium, fontWeight = FontWeight.Medium)

                                        // The type string picks the control. Any value not listed
                                        // here gets a free-text field.
                                        when (question.type) {
                                            "rating", "scale" -> {
                                                // 1-5 scale
                                                val options = (1..5).map { it.toString() }
                                                // Each chip stores its digit as a string, so the
                                                // answer is "1" to "5". Tapping another chip
                                                // replaces the stored value.
                                                Row(horizontalArrangement = Arrangement.spacedBy(8.dp)) {
                                                    options.forEach { opt ->
                                                        FilterChip(selected = answers[question.id] == opt,
                                                            onClick = { answers[question.id] = opt },
                                                            label = { Text(opt) },
                                                            colors = FilterChipDefaults.filterChipColors(selectedContainerColor = orangePrimary, selectedLabelColor = Color.White))
                                                    }
                                                }
                                            }
                                            "multiple_choice", "multi_choice" -> {
                                                // Each radio button stores the option text itself as
                                                // the answer, and only one option per question can
                                                // be selected because the map holds one string per
                                                // id. If options is null, no controls appear and the
                                                // question can only be sent empty.
                                                question.options?.forEach { opt ->
                                                    Row(verticalAlignment = Alignment.CenterVertically, modifier = Modifier.fillMaxWidth()) {
                                                        RadioButton(selected = answers[question.id] == opt,
                                                            onClick = { answers[question.id] = opt },
                                                            colors = RadioButtonDefaults.colors(selectedColor = orangePrimary))
                                                        Text(opt, style = MaterialTheme.typography.bodySmall)
                                                    }
                                                }
                                            }
                                            else -> {
                                                // The field is bound to the map, and a question with
                                                // no entry yet shows an empty field.
                                                OutlinedTextField(value = answers[question.id] ?: "",
                                                    onValueChange = { answers[question.id] = it },
                                                    modifier = Modifier.fillMaxWidth(),
                                                    label = { Text("Jawaban Anda") },
                                                    minLines = 2,
                                                    colors = OutlinedTextFieldDefaults.colors(focusedBorderColor = orangePrimary))
                                            }
                                        }
                                    }
                                }
                            }
                        }

                        // The button sits outside the scrolling column, so it stays visible
                        // however long the form is. It is disabled during any load, which stops a
                        // second submit while one is running.
                        HRButton(
                            text = if (isLoading) "Mengirim..." else "Kirim Jawaban",
                            onClick = {
                                vm.submit(id, s.questions.map {
                                    // Every question is sent in survey order, and unanswered ones
                                    // get an empty string. For example, three questions with only
                                    // the second rated 4 give "", "4", "".
                                    SurveyAnswerRequest(it.id, answers[it.id] ?: "")
                                })
                            },
                            enabled = !isLoading,
                            modifier = Modifier.padding(16.dp)
                        )
                    }
                }
            }
        }
    }
}
