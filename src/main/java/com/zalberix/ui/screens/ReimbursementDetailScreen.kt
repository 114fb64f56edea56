/*
 * Shows one reimbursement by id, taking all data from a view model whose selected-detail, loading
 * and error flows are collected with lifecycle awareness. A load is started for each id, and the
 * selected detail is cleared when the screen leaves composition. The content shows a skeleton, an
 * error with retry, or two cards with status, amount and dates, depending on whether an item is
 * present and whether loading is in progress.
 */
package com.zalberix.ui.screens

import androidx.compose.animation.Crossfade
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.CalendarMonth
import androidx.compose.material.icons.filled.Category
import androidx.compose.material.icons.filled.HourglassEmpty
import androidx.compose.material.icons.filled.Payments
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Scaffold
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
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
import com.zalberix.ui.components.DetailRow
import com.zalberix.ui.components.ErrorState
import com.zalberix.ui.components.HRCard
import com.zalberix.ui.components.SkeletonDetailScreen
import com.zalberix.ui.components.StatusBadge
import com.zalberix.ui.components.statusLabel
import com.zalberix.ui.theme.accentIndigo
import com.zalberix.ui.theme.MotionDuration
import com.zalberix.ui.theme.motionTween
import com.zalberix.ui.theme.textTertiary
import com.zalberix.ui.viewmodel.ReimbursementViewModel
import com.zalberix.util.DateTimeUtils
import com.zalberix.util.toRupiah

@Composable
fun ReimbursementDetailScreen(
    id: String,
    onBack: () -> Unit,
    vm: ReimbursementViewModel = viewModel()
) {
    val item by vm.selectedDetail.collectAsStateWithLifecycle()
    val loading by vm.isLoading.collectAsStateWithLifecycle()
    val error by vm.error.collectAsStateWithLifecycle()

    // Keyed on id, so the load runs again only when the id changes and not on every recomposition.
    LaunchedEffect(id) { vm.loadDetail(id) }
    // The view model from viewModel() is scoped to its owner and can outlive this screen, so the
    // selected detail is cleared on dispose rather than left behind.
    DisposableEffect(Unit) { onDispose { vm.clearDetail() } }

    // The Crossfade targets only the item, so a change of item animates. Loading and error are
    // read inside the content and just recompose it without a fade.
    Scaffold(topBar = { BinaTopBar("Detail Reimbursement", onBack) }) { p ->
        Crossfade(targetState = item, Modifier.fillMaxSize().padding(p),
            animationSpec = motionTween(MotionDuration.Base), label = "reimbursement_detail") { d ->
        if (loading && d == null) {
            // The skeleton shows only while loading with no item yet. If an item is already
            // present during a reload, the old content stays visible instead.
            Box(Modifier.fillMaxSize(), contentAlignment = Alignment.Center) {
                SkeletonDetailScreen()
            }
        } else if (d == null) {
            // This branch covers a null item with no load in progress. It shows the view model's
            // error, or a generic not-found message when error is null.
            Box(Modifier.fillMaxSize(), contentAlignment = Alignment.Center) {
                // The retry clears the error before reloading, so a new failure can set it fresh.
                ErrorState(message = error ?: "Data tidak ditemukan", onRetry = { vm.clearError(); vm.loadDetail(id) })
            }
        } else {
            val isPending = d.approvalState.equals("pending", ignoreCase = true) ||
                d.approvalState.equals("submitted", ignoreCase = true)
            Column(
                Modifier.fillMaxSize().verticalScroll(rememberScrollState()).padding(horizontal = 16.dp, vertical = 12.dp),
                verticalArrangement = Arrangement.spacedBy(12.dp)
            ) {
                HRCard {
                    Column(Modifier.padding(16.dp), verticalArrangement = Arrangement.Top) {
                        Row(Modifier.fillMaxWidth(), horizontalArrangement = Arrangement.SpaceBetween, verticalAlignment = Alignment.CenterVertically) {
                            Column(Modifier.weight(1f)) {
                                Text(d.title, style = MaterialTheme.typography.titleMedium, fontWeight = FontWeight.Bold)
                                Spacer(Modifier.height(4.dp))
                                // toLong drops any fractional part before formatting when amount
                                // is fractional, so 12500.9 is shown as 12500.
                                Text(d.amount.toLong().toRupiah(), style = MaterialTheme.typography.titleSmall, color = accentIndigo, fontWeight = FontWeight.SemiBold)
                            }
                            // The state is lowercased first, so "APPROVED" maps to success and
                            // "Rejected" maps to error. Every other value, including pending,
                            // submitted or unknown states, falls to warning.
                            StatusBadge(statusLabel(d.approvalState), when(d.approvalState.lowercase()) { "approved" -> BadgeType.SUCCESS; "rejected" -> BadgeType.ERROR; else -> BadgeType.WARNING })
                        }
                        Spacer(Modifier.height(4.dp))
                        // When submittedAt is null, createdAt is shown as the submission date
                        // instead.
                        Text("Diajukan: ${DateTimeUtils.toDisplayDate(d.submittedAt ?: d.createdAt)}", style = MaterialTheme.typography.labelSmall, color = textTertiary)
                    }
                }
                HRCard {
                    Column(Modifier.padding(16.dp), verticalArrangement = Arrangement.spacedBy(12.dp)) {
                        DetailRow(Icons.Filled.Payments, "Jumlah", d.amount.toLong().toRupiah())
                        HorizontalDivider()
                        DetailRow(Icons.Filled.Category, "Mata Uang", d.currency)
                        // Each optional row and its divider sit inside the same check. A null or
                        // blank timestamp therefore hides both and leaves no divider without a row
                        // beneath it.
                        if (!d.approvedAt.isNullOrBlank()) {
                            HorizontalDivider()
                            DetailRow(Icons.Filled.HourglassEmpty, "Disetujui pada", DateTimeUtils.toDisplayDate(d.approvedAt))
                        }
                        if (!d.paidAt.isNullOrBlank()) {
                            HorizontalDivider()
                            DetailRow(Icons.Filled.CalendarMonth, "Dibayarkan pada", DateTimeUtils.toDisplayDate(d.paidAt))
                        }
                    }
                }
                // Adds extra space after the last card at the end of the scrolled column.
                Spacer(Modifier.height(16.dp))
            }
        }
        }
    }
}
