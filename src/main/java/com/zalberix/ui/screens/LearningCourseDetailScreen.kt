/*
 * Shows one learning course by its id: it asks the view model to load the course and the user's
 * enrolments, then draws a course card and, when an enrolment for this course exists, a progress
 * card. The view model's flows are collected as lifecycle-aware state, while the temporary callout
 * message and the progress dialog live in local remembered state. Saving in the dialog calls
 * updateProgress. The result comes back through progressResult, becomes a timed callout, is
 * cleared, and on success triggers a reload so the card shows the new percentage.
 */
package com.zalberix.ui.screens

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.material3.AlertDialog
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.LinearProgressIndicator
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.OutlinedTextFieldDefaults
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import androidx.lifecycle.viewmodel.compose.viewModel
import com.zalberix.ui.components.BadgeType
import com.zalberix.ui.components.BinaTopBar
import com.zalberix.ui.components.CalloutType
import com.zalberix.ui.components.HRCard
import com.zalberix.ui.components.InfoCallout
import com.zalberix.ui.components.SkeletonDetailScreen
import com.zalberix.ui.components.StatusBadge
import com.zalberix.ui.theme.orangePrimary
import com.zalberix.ui.theme.textTertiary
import com.zalberix.ui.viewmodel.LearningCourseDetailViewModel
import kotlinx.coroutines.delay

@Composable
fun LearningCourseDetailScreen(
    id: String,
    onBack: () -> Unit,
    vm: LearningCourseDetailViewModel = viewModel()
) {
    // The screen reads the course and the user's enrolments from separate flows, so the progress
    // card depends on both having loaded.
    val course      by vm.course.collectAsStateWithLifecycle()
    val enrolments  by vm.enrolments.collectAsStateWithLifecycle()
    val isLoading   by vm.isLoading.collectAsStateWithLifecycle()
    val error       by vm.error.collectAsStateWithLifecycle()
    // Holds a Result from updateProgress, or nothing when no update is pending.
    val progResult  by vm.progressResult.collectAsStateWithLifecycle()

    // Text of the temporary callout above the content; null means no callout is shown.
    var snackMessage by remember { mutableStateOf<String?>(null) }
    var showProgressDialog by remember { mutableStateOf(false) }
    // Raw text of the dialog field, filled with the current percentage each time the dialog opens.
    var progressInput by remember { mutableStateOf("") }

    // Keyed on id, so recomposition does not reload, but navigating to another id does.
    LaunchedEffect(id) { vm.load(id) }

    // The first enrolment whose courseId matches this screen's id; when there is none, the
    // progress card is left out entirely.
    val myEnrolment = enrolments.find { it.courseId == id }

    // Show a message for the progress update result
    LaunchedEffect(progResult) {
        progResult?.let { result ->
            snackMessage = if (result.isSuccess) "Progress diperbarui" else result.exceptionOrNull()?.message
            // The result is cleared right after it is read so each update outcome is handled once.
            vm.clearProgressResult()
            // The reload runs only after a successful save, since a failed save leaves the stored
            // progress unchanged.
            if (result.isSuccess) vm.load(id) // reload to see updated progress
        }
    }

    Column(Modifier.fillMaxSize()) {
        BinaTopBar(title = "Detail Kursus", onBack = onBack)

        when {
            // The skeleton appears only while nothing has loaded yet. During the reload after a
            // save, the course is still present, so the existing content stays on screen.
            isLoading && course == null -> SkeletonDetailScreen()
            else -> {
                // The callout type is chosen by comparing the text with the success string set in
                // the effect above. Any other text is shown as an error.
                snackMessage?.let { msg ->
                    InfoCallout(msg, if (msg == "Progress diperbarui") CalloutType.INFO else CalloutType.ERROR,
                        Modifier.padding(horizontal = 16.dp, vertical = 4.dp))
                    // Keyed on the message text, so a different message restarts the timer. After
                    // SnackVisibleMs the callout is removed by clearing snackMessage.
                    LaunchedEffect(msg) { delay(SnackVisibleMs); snackMessage = null }
                }
                // A load error is shown alongside whatever course data is already present, not
                // instead of it.
                error?.let { msg -> InfoCallout(msg, CalloutType.ERROR, Modifier.padding(16.dp)) }

                course?.let { c ->
                    LazyColumn(
                        contentPadding = PaddingValues(16.dp),
                        verticalArrangement = Arrangement.spacedBy(12.dp)
                    ) {
                        // ── Course Info ──────────────────────────
                        item {
                            HRCard {
                                Column(Modifier.padding(16.dp), verticalArrangement = Arrangement.spacedBy(8.dp)) {
                                    Text(c.title, style = MaterialTheme.typography.titleLarge, fontWeight = FontWeight.Bold)
                                    Row(horizontalArrangement = Arrangement.spacedBy(8.dp), verticalAlignment = Alignment.Top) {
                                        c.category?.let { StatusBadge(it, BadgeType.NEUTRAL) }
                                        // toInt drops any fraction, so 2.5 hours is shown as "2
                                        // jam".
                                        c.durationHours?.let { StatusBadge("${it.toInt()} jam", BadgeType.NEUTRAL) }
                                    }
                                    c.description?.let {
                                        HorizontalDivider()
                                        Text(it, style = MaterialTheme.typography.bodyMedium)
                                    }
                                    c.enrolmentsCount?.let {
                                        Text("$it peserta terdaftar", style = MaterialTheme.typography.labelSmall, color = textTertiary)
                                    }
                                }
                            }
                        }

                        // ── My Progress ──────────────────────────
                        if (myEnrolment != null) {
                            item {
                                HRCard {
                                    Column(Modifier.padding(16.dp), verticalArrangement = Arrangement.spacedBy(8.dp)) {
                                        Row(Modifier.fillMaxWidth(), horizontalArrangement = Arrangement.SpaceBetween, verticalAlignment = Alignment.CenterVertically) {
                                            Text("Progress Anda", style = MaterialTheme.typography.titleSmall, fontWeight = FontWeight.SemiBold)
                                            // Only "completed" and "in_progress" have their own
                                            // labels. Any other status, including unknown values,
                                            // shows the default label, and only completed uses the
                                            // success badge colour.
                                            StatusBadge(
                                                when (myEnrolment.status) {
                                                    "completed" -> "Selesai"
                                                    "in_progress" -> "Berjalan"
                                                    else -> "Terdaftar"
                                                },
                                                if (myEnrolment.status == "completed") BadgeType.SUCCESS else BadgeType.WARNING
                                            )
                                        }
                                        // The percentage is scaled to the 0–1 range the indicator
                                        // expects, so 45 becomes 0.45.
                                        LinearProgressIndicator(
                                            progress = { myEnrolment.progressPct / 100f },
                                            modifier = Modifier.fillMaxWidth(),
                                            color = orangePrimary
                                        )
                                        Row(Modifier.fillMaxWidth(), horizontalArrangement = Arrangement.SpaceBetween, verticalAlignment = Alignment.Top) {
                                            Text("${myEnrolment.progressPct}%", style = MaterialTheme.typography.bodySmall, fontWeight = FontWeight.Medium)
                                            // Completed enrolments get no update button, so their
                                            // progress cannot be changed from this screen.
                                            if (myEnrolment.status != "completed") {
                                                TextButton(onClick = { progressInput = myEnrolment.progressPct.toString(); showProgressDialog = true }) {
                                                    Text("Update Progress")
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
    }

    // ── Update Progress Dialog ────────────────────────────────────
    if (showProgressDialog) {
        // The field keeps only digits, up to three of them, so typing "1a5x0" leaves "150". On
        // save, the value is clamped to 0–100 (150 becomes 100), and an empty field becomes 0. The
        // enrolment id is looked up again from the current enrolments. If none matches, nothing is
        // sent, but the dialog still closes.
        AlertDialog(
            onDismissRequest = { showProgressDialog = false },
            title = { Text("Update Progress") },
            text = {
                OutlinedTextField(
                    value = progressInput,
                    onValueChange = { progressInput = it.filter { ch -> ch.isDigit() }.take(3) },
                    label = { Text("Progress (0–100)") },
                    suffix = { Text("%") },
                    colors = OutlinedTextFieldDefaults.colors(focusedBorderColor = orangePrimary)
                )
            },
            confirmButton = {
                TextButton(onClick = {
                    val pct = progressInput.toIntOrNull()?.coerceIn(0, 100) ?: 0
                    val eid = enrolments.find { it.courseId == id }?.id
                    if (eid != null) vm.updateProgress(eid, pct)
                    showProgressDialog = false
                }) { Text("Simpan", color = orangePrimary) }
            },
            dismissButton = {
                TextButton(onClick = { showProgressDialog = false }) { Text("Batal") }
            }
        )
    }
}
