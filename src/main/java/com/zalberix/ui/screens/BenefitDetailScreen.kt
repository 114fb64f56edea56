/*
 * Shows one benefit plan, picked by id, using a detail load from BenefitViewModel and falling back
 * to the plan and enrolment lists it already holds. Collected view-model flows drive a crossfade
 * between a skeleton, an error and the plan content, plus a bottom action area. That area offers
 * enrolment, or a claim dialog when the enrolment is active. Enrol and claim results are each read
 * once: copied into a local inline message, then cleared on the view model, and the message hides
 * itself after SnackVisibleMs.
 */
package com.zalberix.ui.screens

import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.Crossfade
import androidx.compose.animation.fadeIn
import androidx.compose.animation.fadeOut
import androidx.compose.foundation.layout.*
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.*
import androidx.compose.runtime.*
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.unit.dp
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import androidx.lifecycle.viewmodel.compose.viewModel
import com.zalberix.data.api.model.CreateBenefitClaimRequest
import com.zalberix.ui.components.*
import com.zalberix.ui.theme.*
import com.zalberix.ui.viewmodel.BenefitViewModel
import com.zalberix.util.*
import kotlinx.coroutines.delay
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import java.util.TimeZone

/**
 * Milliseconds an inline result message stays before the timer inside the content sets it back to
 * null; 3000 means three seconds.
 */
internal const val SnackVisibleMs = 3000L

/**
 * The id selects both the plan (by its id) and the enrolment (by its planId). The vm defaults to
 * the viewModel() instance for the current owner, so the list flows may already hold data before
 * the detail arrives.
 */
@Composable
fun BenefitDetailScreen(
    id: String,
    onBack: () -> Unit,
    vm: BenefitViewModel = viewModel(),
) {
    val plans by vm.plans.collectAsStateWithLifecycle()
    val enrolments by vm.enrolments.collectAsStateWithLifecycle()
    val isLoading by vm.isLoading.collectAsStateWithLifecycle()
    val error by vm.error.collectAsStateWithLifecycle()
    val enrolResult by vm.enrolResult.collectAsStateWithLifecycle()
    val claimResult by vm.claimResult.collectAsStateWithLifecycle()
    val detail by vm.selectedPlanDetail.collectAsStateWithLifecycle()

    // Prefer the loaded detail, falling back to the list data.
    val plan = detail?.plan ?: plans.find { it.id == id }
    // A null enrolment means "not enrolled". That decides the badge, which bottom button appears
    // and whether the claim dialog can exist at all.
    val enrolment = detail?.enrolment ?: enrolments.find { it.planId == id }

    // Keyed on id, so a new id triggers a fresh load. The DisposableEffect keyed on Unit calls
    // clearDetail only when the screen leaves composition, so a later plan does not briefly show
    // this plan's detail.
    LaunchedEffect(id) { vm.loadDetail(id) }
    DisposableEffect(Unit) { onDispose { vm.clearDetail() } }

    // These use remember, not rememberSaveable, so the dialog flag, typed amount and notes reset
    // if the composable is recreated.
    var showClaimDialog by remember { mutableStateOf(false) }
    var claimAmount by remember { mutableStateOf("") }
    var claimNotes by remember { mutableStateOf("") }
    // A null message hides the callout; snackIsError picks the error or info style for whatever
    // message is set.
    var snackMessage by remember { mutableStateOf<String?>(null) }
    var snackIsError by remember { mutableStateOf(false) }

    // Show the enrol result once, then clear it.
    LaunchedEffect(enrolResult) {
        // On failure the message comes from the exception and may be null, in which case no
        // callout appears.
        enrolResult?.let {
            snackIsError = it.isFailure
            snackMessage = if (it.isSuccess) "Berhasil mendaftar benefit" else it.exceptionOrNull()?.message
            // Clearing makes the flow emit null, which reruns this effect but is skipped by let,
            // so one result is shown exactly once.
            vm.clearEnrolResult()
        }
    }
    LaunchedEffect(claimResult) {
        claimResult?.let {
            snackIsError = it.isFailure
            snackMessage = if (it.isSuccess) "Klaim berhasil diajukan" else it.exceptionOrNull()?.message
            vm.clearClaimResult()
            // The dialog closes only on success. On failure it stays open with the amount and
            // notes kept, so the user can resend.
            if (it.isSuccess) showClaimDialog = false
        }
    }

    Column(Modifier.fillMaxSize()) {
        BinaTopBar("Detail Benefit", onBack)
        // The crossfade is keyed on the plan value, so it animates when the plan moves from null
        // to loaded or is replaced by the detail version. The branches use state, the value for
        // that frame, not plan.
        Crossfade(targetState = plan, animationSpec = motionTween(MotionDuration.Base), modifier = Modifier.weight(1f), label = "benefit_detail") { state ->
                when {
                    // The skeleton shows only when loading and no plan is known. A plan already
                    // found in the list renders right away, even while the detail is still
                    // loading.
                    isLoading && state == null -> {
                        Box(Modifier.fillMaxSize(), contentAlignment = Alignment.Center) {
                            SkeletonDetailScreen()
                        }
                    }
                    // Not loading and still no plan gives the error view. Retry clears the error
                    // before reloading, so a stale message is not shown next to the new attempt.
                    state == null -> {
                        Box(Modifier.fillMaxSize(), contentAlignment = Alignment.Center) {
                            ErrorState(
                                message = error ?: "Plan tidak ditemukan",
                                onRetry = { vm.clearError(); vm.loadDetail(id) },
                            )
                        }
                    }
                    else -> {
                        Column(
                            Modifier
                                .fillMaxSize()
                                .verticalScroll(rememberScrollState())
                                .padding(16.dp),
                            verticalArrangement = Arrangement.spacedBy(12.dp),
                        ) {
                            AnimatedVisibility(
                                visible = snackMessage != null,
                                enter = fadeIn(motionTween(MotionDuration.Base)),
                                exit = fadeOut(motionTween(MotionDuration.Fast, MotionEasing.Accelerate)),
                            ) {
                                // The callout reads the current message, so it shows nothing once
                                // the message is null.
                                snackMessage?.let { msg ->
                                    InfoCallout(
                                        message = msg,
                                        type = if (snackIsError) CalloutType.ERROR else CalloutType.INFO,
                                        modifier = Modifier.padding(vertical = 4.dp),
                                    )
                                }
                            }
                            // The timer is keyed on the message text, so a different message
                            // restarts the three-second countdown. It sits inside the content
                            // branch, so it runs only while plan content is on screen.
                            snackMessage?.let {
                                // Dismiss after a short period
                                LaunchedEffect(it) {
                                    delay(SnackVisibleMs)
                                    snackMessage = null
                                }
                            }

                            HRCard {
                                Column(Modifier.padding(16.dp), verticalArrangement = Arrangement.spacedBy(8.dp)) {
                                    Row(
                                        Modifier.fillMaxWidth(),
                                        horizontalArrangement = Arrangement.SpaceBetween,
                                        verticalAlignment = Alignment.Top,
                                    ) {
                                        Column(Modifier.weight(1f)) {
                                            Text(state.name, fontWeight = FontWeight.Bold, style = MaterialTheme.typography.titleLarge)
                                            state.kind?.let { kind ->
                                                Text(
                                                    benefitKindLabel(kind),
                                                    color = textTertiary,
                                                    style = MaterialTheme.typography.labelSmall,
                                                )
                                            }
                                        }
                                        // The badge shows for any enrolment, whatever its status.
                                        if (enrolment != null) {
                                            StatusBadge("Terdaftar", BadgeType.SUCCESS)
                                        }
                                    }

                                    state.description?.let { desc ->
                                        HorizontalDivider()
                                        Text(desc, style = MaterialTheme.typography.bodyMedium)
                                    }

                                    // The divider and row appear only if at least one figure
                                    // exists. Each column is then added independently, so either
                                    // may be missing.
                                    if (state.monthlyCostEmployee != null || state.maxDependents != null) {
                                        HorizontalDivider()
                                        Row(
                                            Modifier.fillMaxWidth(),
                                            horizontalArrangement = Arrangement.SpaceBetween,
                                            verticalAlignment = Alignment.Top,
                                        ) {
                                            state.monthlyCostEmployee?.let { cost ->
                                                Column {
                                                    Text("Kontribusi/Bulan", color = textTertiary, style = MaterialTheme.typography.labelSmall)
                                                    Text(cost.toRupiah(), fontWeight = FontWeight.SemiBold, style = MaterialTheme.typography.bodyMedium)
                                                }
                                            }
                                            state.maxDependents?.let { max ->
                                                Column(horizontalAlignment = Alignment.End) {
                                                    Text("Max. Tanggungan", color = textTertiary, style = MaterialTheme.typography.labelSmall)
                                                    // For example, maxDependents 3 renders as "3 orang".
                                                    Text("$max orang", fontWeight = FontWeight.SemiBold, style = MaterialTheme.typography.bodyMedium)
                                                }
                                            }
                                        }
                                    }

                                    state.vendor?.let { vendor ->
                                        Text("Provider: ${vendor.name}", color = textTertiary, style = MaterialTheme.typography.bodySmall)
                                    }
                                }
                            }
                        }
                    }
                }
            }

        // Actions at bottom
        plan?.let { p ->
            Column(Modifier.padding(horizontal = 16.dp, vertical = 8.dp), verticalArrangement = Arrangement.spacedBy(8.dp)) {
                // The enrol button uses the shared isLoading flag for both its label and its
                // enabled state. Any load in the view model therefore disables it and shows
                // "Mendaftar...".
                if (enrolment == null) {
                    HRButton(
                        text = if (isLoading) "Mendaftar..." else "Daftar Benefit Ini",
                        onClick = { vm.enrol(p.id) },
                        enabled = !isLoading,
                    )
                } else {
                    // Only the exact status "active" offers a claim; any other status leaves the
                    // action area empty.
                    if (enrolment.status == "active") {
                        HRButton(
                            text = "Ajukan Klaim",
                            onClick = { showClaimDialog = true },
                            accentColor = accentBlue,
                        )
                    }
                }
            }
        }
    }

    // Claim dialog
    enrolment?.let { e ->
        if (showClaimDialog) {
            // The dialog exists only when an enrolment is known, because the claim is sent against
            // that enrolment's id rather than the plan id.
            AlertDialog(
                onDismissRequest = { showClaimDialog = false },
                title = { Text("Ajukan Klaim Benefit", fontWeight = FontWeight.Bold) },
                text = {
                    Column(verticalArrangement = Arrangement.spacedBy(8.dp)) {
                        // Non-digits are dropped as the user types, so pasting "1.500.000" stores
                        // "1500000".
                        OutlinedTextField(
                            value = claimAmount,
                            onValueChange = { claimAmount = it.filter { c -> c.isDigit() } },
                            label = { Text("Jumlah Klaim (Rp)") },
                            modifier = Modifier.fillMaxWidth(),
                            keyboardOptions = KeyboardOptions(keyboardType = KeyboardType.Number),
                            colors = OutlinedTextFieldDefaults.colors(focusedBorderColor = orangePrimary),
                        )
                        OutlinedTextField(
                            value = claimNotes,
                            onValueChange = { claimNotes = it },
                            label = { Text("Catatan (opsional)") },
                            modifier = Modifier.fillMaxWidth(),
                            colors = OutlinedTextFieldDefaults.colors(focusedBorderColor = orangePrimary),
                        )
                    }
                },
                confirmButton = {
                    TextButton(
                        onClick = {
                            val amount = claimAmount.toLongOrNull() ?: 0L
                            if (amount > 0L) {
                                // The amount falls back to 0 when the field is empty or the digits
                                // overflow Long, and 0 sends nothing while the dialog stays open.
                                // The claim date is today as yyyy-MM-dd in Asia/Jakarta time
                                // (UTC+7), with Locale.US for ASCII digits. For example, 20:00 UTC
                                // already counts as the next day in Jakarta.
                                val today = SimpleDateFormat("yyyy-MM-dd", Locale.US).apply { timeZone = TimeZone.getTimeZone("Asia/Jakarta") } .format(Date())
                                // Blank or whitespace-only notes are sent as null, not as an empty
                                // string.
                                vm.createClaim(e.id, CreateBenefitClaimRequest(claimDate = today, amountRequested = amount, notes = claimNotes.takeIf { it.isNotBlank() }))
                            }
                        },
                        enabled = !isLoading
                    ) { Text("Kirim") }
                },
                dismissButton = { TextButton(onClick = { showClaimDialog = false }) { Text("Batal") } },
            )
        }
    }
}
