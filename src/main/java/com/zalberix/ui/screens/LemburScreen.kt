/*
 * Renders a screen of overtime requests held by LemburViewModel: two counters, a button that hands
 * off to the caller to submit a new request, and a history list. The view model's requests,
 * loading flag, error and hasMorePages flows are collected as state, and every change recomposes
 * the counters and picks one of four bodies: a skeleton, an error with retry, an empty state, or a
 * pull-to-refresh list. The screen only triggers load, loadNextPage and clearError; how pages are
 * fetched and merged stays in the view model.
 */
package com.zalberix.ui.screens

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.AccessTime
import androidx.compose.material.icons.filled.PendingActions
import androidx.compose.material3.pulltorefresh.PullToRefreshBox
import androidx.compose.material3.pulltorefresh.rememberPullToRefreshState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import androidx.lifecycle.viewmodel.compose.viewModel
import com.zalberix.data.api.model.OvertimeRequestDto
import com.zalberix.ui.components.BinaTopBar
import com.zalberix.ui.components.EmptyState
import com.zalberix.ui.components.ErrorState
import com.zalberix.ui.components.HRButton
import com.zalberix.ui.components.SectionHeader
import com.zalberix.ui.components.SkeletonListScreen
import com.zalberix.ui.components.StatCard
import com.zalberix.ui.theme.AccentAmber
import com.zalberix.ui.theme.AccentAmberLight
import com.zalberix.ui.theme.AccentOrange
import com.zalberix.ui.theme.AccentOrangeLight
import com.zalberix.ui.viewmodel.LemburViewModel

/**
 * Both navigation callbacks default to no-ops, and vm defaults to the view model scoped to the
 * nearest ViewModelStoreOwner, so previews and tests can pass their own.
 */
@Composable
fun LemburScreen(
    onBack: () -> Unit,
    onAjukanLembur: () -> Unit = {},
    onNavigateDetail: (String) -> Unit = {},
    vm: LemburViewModel = viewModel(),
) {
    // collectAsStateWithLifecycle stops collecting while the lifecycle is below STARTED, so these
    // values only refresh while the screen is visible.
    val requests by vm.requests.collectAsStateWithLifecycle()
    val isLoading by vm.isLoading.collectAsStateWithLifecycle()
    val error by vm.error.collectAsStateWithLifecycle()
    val hasMorePages by vm.hasMorePages.collectAsStateWithLifecycle()

    // The counts cover only the requests loaded so far, not unfetched pages, and compare
    // case-insensitively; for states Approved, submitted, PENDING and rejected they give 1
    // approved and 2 pending, and rejected counts in neither.
    val approvedCount = requests.count { it.approvalState.equals("approved", true) }
    val pendingCount = requests.count {
        it.approvalState.equals("pending", true) || it.approvalState.equals("submitted", true)
    }

    Column(Modifier.fillMaxSize()) {
        BinaTopBar(title = "Lembur", onBack = onBack)

        Row(
            modifier = Modifier
                .fillMaxWidth()
                .padding(16.dp),
            horizontalArrangement = Arrangement.spacedBy(12.dp),
            verticalAlignment = Alignment.Top,
        ) {
            StatCard(
                icon = Icons.Filled.AccessTime,
                value = approvedCount.toString(),
                label = "Disetujui",
                accentColor = AccentOrange,
                bgColor = AccentOrangeLight,
                modifier = Modifier.weight(1f),
            )
            StatCard(
                icon = Icons.Filled.PendingActions,
                value = pendingCount.toString(),
                label = "Menunggu",
                accentColor = AccentAmber,
                bgColor = AccentAmberLight,
                modifier = Modifier.weight(1f),
            )
        }

        HRButton(
            text = "Ajukan Lembur",
            onClick = { onAjukanLembur() },
            modifier = Modifier.padding(horizontal = 16.dp),
        )

        Spacer(Modifier.height(16.dp))

        SectionHeader("Riwayat Lembur")

        // Branch order matters: the skeleton and the error only replace the list when it is empty,
        // so a reload or a failed later page keeps the existing items on screen.
        when {
            isLoading && requests.isEmpty() -> SkeletonListScreen()
            // error is a delegated property and cannot be smart-cast, so the elvis fallback is
            // needed even though this branch already checked it for null.
            requests.isEmpty() && error != null -> ErrorState(
                message = error ?: "Gagal memuat data lembur",
                onRetry = {
                    vm.clearError()
                    vm.load()
                },
                modifier = Modifier.weight(1f),
            )
            requests.isEmpty() -> EmptyState(
                title = "Belum ada data",
                subtitle = "Belum ada pengajuan lembur",
                modifier = Modifier.weight(1f),
            )
            else -> {
                // The outer weight gives the list the height left below the header, and the inner
                // weight lets the refresh box shrink so the load-more button stays visible under
                // it.
                Column(modifier = Modifier.weight(1f)) {
                    val pullRefreshState = rememberPullToRefreshState()
                    // isRefreshing follows the shared isLoading flag, so the pull indicator also
                    // spins while a next page loads.
                    PullToRefreshBox(
                        isRefreshing = isLoading,
                        onRefresh = { vm.load() },
                        state = pullRefreshState,
                        modifier = Modifier.weight(1f)
                    ) {
                        LazyColumn(
                            modifier = Modifier.fillMaxSize(),
                            contentPadding = PaddingValues(horizontal = 16.dp, vertical = 4.dp),
                            verticalArrangement = Arrangement.spacedBy(8.dp),
                        ) {
                            items(requests) { item ->
                                LemburItem(
                                    item = item,
                                    timeLabel = overtimeTimeLabel(item),
                                    onNavigateDetail = onNavigateDetail,
                                )
                            }
                        }
                    }
                    // The button is disabled while any load runs, which stops repeated taps from
                    // starting overlapping page requests.
                    if (hasMorePages) {
                        HRButton(
                            text = if (isLoading) "Memuat..." else "Muat Lebih Banyak",
                            onClick = { vm.loadNextPage() },
                            enabled = !isLoading,
                            modifier = Modifier.padding(horizontal = 16.dp, vertical = 8.dp),
                        )
                    }
                }
            }
        }
    }
}

// Shows the time range when both ends are set, otherwise the number of hours.
internal fun overtimeTimeLabel(item: OvertimeRequestDto): String {
    val start = item.startTime
    val end = item.endTime
    // Blank strings count as missing: start 17:00 and end 20:00 give "17:00 - 20:00", while a
    // blank end with hours 3 falls through to "3 jam".
    if (!start.isNullOrBlank() && !end.isNullOrBlank()) return "$start - $end"
    return "${item.hours} jam"
}
