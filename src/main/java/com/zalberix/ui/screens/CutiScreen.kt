/*
 * Shows the signed-in user's leave overview: the annual leave balance, a button to file a new
 * request, and a paged history of requests. Every value comes from the CutiViewModel's state
 * flows, which are collected with the lifecycle, so the screen recomposes whenever the view model
 * publishes new data. Reloading, retrying and fetching the next page all go back through the view
 * model. A single isLoading flag drives the skeleton, the pull-to-refresh spinner and the
 * load-more button.
 */
package com.zalberix.ui.screens

import androidx.compose.animation.Crossfade
import androidx.compose.animation.core.animateFloatAsState
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.material3.LinearProgressIndicator
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.material3.pulltorefresh.PullToRefreshBox
import androidx.compose.material3.pulltorefresh.rememberPullToRefreshState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import androidx.lifecycle.viewmodel.compose.viewModel
import com.zalberix.ui.components.BinaTopBar
import com.zalberix.ui.components.CalloutType
import com.zalberix.ui.components.EmptyState
import com.zalberix.ui.components.ErrorState
import com.zalberix.ui.components.HRButton
import com.zalberix.ui.components.HRCard
import com.zalberix.ui.components.InfoCallout
import com.zalberix.ui.components.SectionHeader
import com.zalberix.ui.components.SkeletonListScreen
import com.zalberix.ui.theme.emerald50
import com.zalberix.ui.theme.MotionDuration
import com.zalberix.ui.theme.motionTween
import com.zalberix.ui.theme.orangePrimary
import com.zalberix.ui.theme.textTertiary
import com.zalberix.ui.viewmodel.CutiViewModel

/**
 * The screen holds no state of its own beyond animation state. Navigation is handed back to the
 * caller through onBack, onAjukanCuti and onNavigateDetail, and the view model defaults to the one
 * scoped by viewModel().
 */
@Composable
fun CutiScreen(onBack: () -> Unit, onAjukanCuti: () -> Unit = {}, onNavigateDetail: (String) -> Unit = {}, vm: CutiViewModel = viewModel()) {
    val applications by vm.applications.collectAsStateWithLifecycle()
    val balances by vm.balances.collectAsStateWithLifecycle()
    val isLoading by vm.isLoading.collectAsStateWithLifecycle()
    val error by vm.error.collectAsStateWithLifecycle()
    val hasMorePages by vm.hasMorePages.collectAsStateWithLifecycle()

    // The summary card uses only the balance whose leaveType equals "annual", ignoring case. If
    // there is no such balance, both numbers below stay null.
    val annualBalance = balances.firstOrNull { it.leaveType.equals("annual", ignoreCase = true) }
    // The remaining and allocated amounts are converted to whole days for display.
    val sisaCuti = annualBalance?.remainingDays?.toInt()
    val totalCuti = annualBalance?.allocatedDays?.toInt()

    Column(Modifier.fillMaxSize()) {
        BinaTopBar("Pengajuan Cuti", onBack)

        // The inline error callout appears only when some applications are already loaded, so the
        // user keeps the stale list and still sees the failure. When the list is empty, the
        // full-area ErrorState further down shows the error instead, so it never appears twice.
        if (error != null && applications.isNotEmpty()) {
            InfoCallout(
                message = error!!,
                type = CalloutType.ERROR,
                modifier = Modifier.padding(horizontal = 16.dp, vertical = 4.dp),
            )
        }

        HRCard(Modifier
            .padding(16.dp)) {
            Row(Modifier
                .fillMaxWidth()
                .padding(16.dp), horizontalArrangement = Arrangement.SpaceBetween, verticalAlignment = Alignment.CenterVertically) {
                Column {
                    Text("Sisa Cuti Tahunan", color = textTertiary, style = MaterialTheme.typography.bodyMedium)
                    Row(verticalAlignment = Alignment.Bottom) {
                        // When there is no annual balance, the big number shows "-" and the suffix
                        // drops the "/ total" part.
                        Text("${sisaCuti ?: "-"}", color = orangePrimary, style = MaterialTheme.typography.headlineLarge, fontWeight = FontWeight.Bold)
                        Text(if (totalCuti != null) " / $totalCuti hari" else " hari", color = textTertiary, style = MaterialTheme.typography.bodyMedium)
                    }
                }
                // This guard skips the bar when either number is missing or the allocation is
                // zero, which avoids dividing by zero. For example, 6 remaining of 12 allocated
                // animates the bar to 0.5.
                if (sisaCuti != null && totalCuti != null && totalCuti > 0) {
                    @Suppress("DEPRECATION")
                    val progress by animateFloatAsState(
                        targetValue = sisaCuti.toFloat() / totalCuti,
                        animationSpec = motionTween(MotionDuration.Slow),
                        label = "saldo_cuti",
                    )
                    LinearProgressIndicator(
                        progress = { progress }, modifier = Modifier
                            .width(100.dp)
                            .height(8.dp), color = orangePrimary, trackColor = emerald50,
                    )
                }
            }
        }

        HRButton("Ajukan Cuti Baru", onAjukanCuti, modifier = Modifier.padding(horizontal = 16.dp))
        Spacer(Modifier.height(16.dp))
        SectionHeader("Riwayat Pengajuan")

        // The order of these checks sets the priority. Loading and error states take over the area
        // only while the list is empty. With 3 applications and isLoading true, the state is
        // "list", and the refresh spinner shows the load instead.
        val screenState = when {
            isLoading && applications.isEmpty() -> "loading"
            error != null && applications.isEmpty() -> "error"
            applications.isEmpty() -> "empty"
            else -> "list"
        }

        // Crossfade animates between the four states and fills the height left under the header.
        // Its error branch clears the error before calling load(), so the next state is not stuck
        // on "error".
        @Suppress("DEPRECATION")
        Crossfade(
            targetState = screenState,
            modifier = Modifier.weight(1f),
            animationSpec = motionTween(MotionDuration.Base),
            label = "cuti_list",
        ) { state ->
            when (state) {
                "empty" -> EmptyState("Belum ada data", "Belum ada pengajuan cuti", modifier = Modifier.fillMaxSize())
                "error" -> ErrorState(message = error ?: "Gagal memuat data cuti", onRetry = { vm.clearError(); vm.load() }, modifier = Modifier.fillMaxSize())
                "loading" -> SkeletonListScreen()
                else -> {
                    Column(Modifier.fillMaxSize()) {
                        // isRefreshing is tied to the shared isLoading flag, so the spinner also
                        // shows while the next page loads.
                        PullToRefreshBox(isRefreshing = isLoading, onRefresh = { vm.load() }, modifier = Modifier.weight(1f), state = rememberPullToRefreshState()) {
                            LazyColumn(
                                Modifier.fillMaxSize(),
                                contentPadding = PaddingValues(horizontal = 16.dp, vertical = 8.dp),
                                verticalArrangement = Arrangement.spacedBy(8.dp),
                            ) {
                                // Each row receives its own click action, built from the
                                // navigation callback and that application.
                                items(applications) { item ->
                                    LeaveListItem(item = item, onClick = CutiItemClickAction(onNavigateDetail, item))
                                }
                            }
                        }
                        // The load-more button appears only while the view model reports further
                        // pages. It is disabled during any load so that page requests cannot
                        // overlap.
                        if (hasMorePages) {
                            HRButton(
                                text = if (isLoading) "Memuat..." else "Muat Lebih Banyak",
                                onClick = { vm.loadNextPage() },
                                modifier = Modifier.padding(horizontal = 16.dp, vertical = 8.dp),
                                enabled = !isLoading,
                            )
                        }
                    }
                }
            }
        }
    }
}
