/*
 * Shows the detail of one loan and lets the user cancel it when it is still pending or a draft.
 * The loan, its loading flag and its error come from LoanDetailViewModel, and the cancel result
 * and its progress flag come from a separate LoanViewModel. All are collected as lifecycle-aware
 * state. A Crossfade keyed on the loan switches between a skeleton, an error view with retry, and
 * a scrolling list. A successful cancel clears its result and then calls onBack.
 */
package com.zalberix.ui.screens

import androidx.compose.animation.Crossfade
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import androidx.lifecycle.viewmodel.compose.viewModel
import com.zalberix.ui.components.BadgeType
import com.zalberix.ui.components.BinaTopBar
import com.zalberix.ui.components.CalloutType
import com.zalberix.ui.components.DetailRow
import com.zalberix.ui.components.ErrorState
import com.zalberix.ui.components.HRButton
import com.zalberix.ui.components.HRCard
import com.zalberix.ui.components.InfoCallout
import com.zalberix.ui.components.SkeletonDetailScreen
import com.zalberix.ui.components.StatusBadge
import com.zalberix.ui.components.statusLabel
import com.zalberix.ui.theme.accentIndigo
import com.zalberix.ui.theme.accentRedLight
import com.zalberix.ui.theme.MotionDuration
import com.zalberix.ui.theme.motionTween
import com.zalberix.ui.viewmodel.LoanDetailViewModel
import com.zalberix.ui.viewmodel.LoanViewModel
import com.zalberix.util.toRupiah

@Composable
fun LoanDetailScreen(id: String, onBack: () -> Unit, vm: LoanDetailViewModel = viewModel(), loanVm: LoanViewModel = viewModel()) {
    val loan          by vm.loan.collectAsStateWithLifecycle()
    val isLoading     by vm.isLoading.collectAsStateWithLifecycle()
    val error         by vm.error.collectAsStateWithLifecycle()
    val cancelResult  by loanVm.cancelResult.collectAsStateWithLifecycle()
    // This reads loanVm's isLoading, not vm's, so the cancel button's spinner follows only the
    // cancellation request.
    val isCancelling  by loanVm.isLoading.collectAsStateWithLifecycle()

    // The effect is keyed on id, so the loan is fetched once on entry and fetched again only when
    // a different id is passed.
    LaunchedEffect(id) { vm.load(id) }
    // The result is cleared before navigating so that a leftover success can't send the user back
    // again when the effect restarts. A failure stays in loanVm and is shown as a callout in the
    // content.
    LaunchedEffect(cancelResult) { if (cancelResult?.isSuccess == true) { loanVm.clearCancelResult(); onBack() } }

    Column(Modifier.fillMaxSize()) {
        BinaTopBar(title = "Detail Pinjaman", onBack = onBack)
        // The animation is keyed on the loan value alone, while isLoading and error are read from
        // the outer state. A reload therefore fades only when the loan object itself changes.
        Crossfade(loan, Modifier.weight(1f), label = "loan_detail", animationSpec = motionTween(MotionDuration.Base)) { l ->
            when {
                // The branch order matters: the skeleton appears only while loading with no loan
                // yet. A reload with a loan already present keeps showing the content.
                isLoading && l == null -> Box(Modifier.fillMaxSize(), Alignment.Center) { SkeletonDetailScreen() }
                l == null -> Box(Modifier.fillMaxSize(), Alignment.Center) {
                    // If the loan is null and there is no error message, a fixed "not found" text
                    // is shown instead. Retry clears the error before loading so that the old
                    // message doesn't stay beside the new attempt.
                    ErrorState(message = error ?: "Data tidak ditemukan", onRetry = { vm.clearError(); vm.load(id) })
                }
                else -> Column(Modifier.fillMaxSize()) {
                    // When a loan is already shown, a detail error appears as an inline callout
                    // instead of replacing the content.
                    if (error != null) InfoCallout(error!!, CalloutType.ERROR, modifier = Modifier.padding(16.dp))
                    // Show the error of a failed cancellation
                    cancelResult?.exceptionOrNull()?.message?.let {
                        InfoCallout(it, CalloutType.ERROR, modifier = Modifier.padding(16.dp))
                    }
                    LazyColumn(
                        contentPadding = PaddingValues(16.dp),
                        verticalArrangement = Arrangement.spacedBy(12.dp)
                    ) {
                        item {
                            HRCard {
                                Column(Modifier.padding(16.dp), verticalArrangement = Arrangement.spacedBy(8.dp)) {
                                    Row(Modifier.fillMaxWidth(), Arrangement.SpaceBetween, Alignment.CenterVertically) {
                                        Text(l.loanType, style = MaterialTheme.typography.titleMedium, fontWeight = FontWeight.Bold)
                                        // Statuses not listed, such as "draft", fall to NEUTRAL.
                                        // For example, "approved" and "active" both give SUCCESS.
                                        StatusBadge(
                                            statusLabel(l.status),
                                            when (l.status) {
                                                "active"    -> BadgeType.SUCCESS
                                                "pending"   -> BadgeType.WARNING
                                                "rejected"  -> BadgeType.ERROR
                                                "approved"  -> BadgeType.SUCCESS
                                                "cancelled" -> BadgeType.ERROR
                                                else        -> BadgeType.NEUTRAL
                                            }
                                        )
                                    }
                                    HorizontalDivider()
                                    Row(Modifier.fillMaxWidth(), Arrangement.SpaceBetween) {
                                        DetailRow(null, "Pokok Pinjaman", l.principalAmount.toRupiah())
                                        // The remaining debt is tinted with the indigo accent,
                                        // while the principal uses the default colour.
                                        DetailRow(null, "Sisa Hutang", l.outstandingBalance.toRupiah(), accentIndigo)
                                    }
                                    DetailRow(null, "Tenor", "${l.requestedMonths} bulan")
                                    // The purpose row is left out entirely when reason is null.
                                    l.reason?.let { DetailRow(null, "Keperluan", it) }
                                }
                            }
                        }
                        // The heading and the repayment cards are added only together, so an empty
                        // history shows no orphan title.
                        if (l.repayments.isNotEmpty()) {
                            item { Text("Riwayat Angsuran", style = MaterialTheme.typography.titleSmall, fontWeight = FontWeight.SemiBold) }
                            items(l.repayments) { rep ->
                                HRCard {
                                    // Each card puts the status and the remaining balance after
                                    // that repayment on the left, and the paid amount on the
                                    // right.
                                    Row(Modifier.fillMaxWidth().padding(12.dp), Arrangement.SpaceBetween, Alignment.CenterVertically) {
                                        Column {
                                            Text(statusLabel(rep.status), style = MaterialTheme.typography.labelLarge, fontWeight = FontWeight.SemiBold)
                                            Text("Sisa: ${rep.outstandingBalance.toRupiah()}", style = MaterialTheme.typography.labelSmall,
                                                color = MaterialTheme.colorScheme.onSurfaceVariant)
                                        }
                                        Text(rep.amountPaid.toRupiah(), style = MaterialTheme.typography.labelLarge, fontWeight = FontWeight.Bold)
                                    }
                                }
                            }
                        }
                        // Cancel button — only for pending/draft loans
                        if (l.status in listOf("pending", "draft")) {
                            // The status test is an exact string match against the list. The click
                            // cancels by the loaded loan's own id, not by the route's id argument,
                            // and on success the effect above leaves the screen.
                            item {
                                HRButton(
                                    text      = "Batalkan Pinjaman",
                                    onClick   = { loanVm.cancelLoan(l.id) },
                                    isLoading = isCancelling,
                                    accentColor = accentRedLight
                                )
                            }
                        }
                    }
                }
            }
        }
    }
}
