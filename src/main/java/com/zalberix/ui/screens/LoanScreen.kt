/*
 * Shows the user's loans from LoanViewModel as a pull-to-refresh list with an active section first
 * and a history section below, plus a button that asks for the next page while more pages exist.
 * The view model's state flows drive everything on screen, and each user action goes back to it as
 * a call: refresh clears the error and then reloads. Tapping a card passes that loan's id to
 * onNavigateDetail, and the add action in the top bar calls onAjukanPinjaman.
 */
package com.zalberix.ui.screens

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Add
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.pulltorefresh.PullToRefreshBox
import androidx.compose.material3.pulltorefresh.rememberPullToRefreshState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import androidx.lifecycle.viewmodel.compose.viewModel
import com.zalberix.ui.components.BinaTopBar
import com.zalberix.ui.components.CalloutType
import com.zalberix.ui.components.EmptyState
import com.zalberix.ui.components.HRButton
import com.zalberix.ui.components.InfoCallout
import com.zalberix.ui.components.SectionHeader
import com.zalberix.ui.components.SkeletonListScreen
import com.zalberix.ui.viewmodel.LoanViewModel

@Composable
fun LoanScreen(
    onBack: () -> Unit,
    onAjukanPinjaman: () -> Unit = {},
    onNavigateDetail: (String) -> Unit = {},
    vm: LoanViewModel = viewModel()
) {
    // Lifecycle-aware collection stops reading the flows while the screen is below STARTED, and
    // any new value recomposes the screen.
    val loans by vm.loans.collectAsStateWithLifecycle()
    val isLoading by vm.isLoading.collectAsStateWithLifecycle()
    val error by vm.error.collectAsStateWithLifecycle()
    val hasMorePages by vm.hasMorePages.collectAsStateWithLifecycle()

    // Clear an error left from an earlier visit when the screen is shown
    LaunchedEffect(Unit) {
        // The effect runs once each time the screen enters composition and checks the error only
        // at that moment, so an error raised later stays on screen.
        if (error != null) {
            vm.clearError()
        }
    }

    Column(modifier = Modifier.fillMaxSize()) {
        BinaTopBar(
            title = "Pinjaman",
            onBack = onBack,
            action = {
                IconButton(onClick = onAjukanPinjaman) {
                    Icon(Icons.Default.Add, contentDescription = "Ajukan pinjaman baru")
                }
            }
        )

        // The skeleton appears only when nothing is loaded yet; a reload over existing loans keeps
        // the list and shows the refresh indicator instead.
        if (isLoading && loans.isEmpty()) {
            SkeletonListScreen()
            return@Column
        }

        error?.let { msg ->
            InfoCallout(message = msg, type = CalloutType.ERROR, modifier = Modifier.padding(16.dp))
        }

        // Partition loans into active vs history
        val activeStatuses = listOf("draft", "pending", "approved", "active")
        // A status outside both lists lands in neither section, yet it still counts in loans, so
        // the empty state below stays hidden.
        val historyStatuses = listOf("completed", "rejected", "cancelled")
        val active = loans.filter { it.status in activeStatuses }
        val history = loans.filter { it.status in historyStatuses }

        Column(modifier = Modifier.fillMaxSize()) {
            // The indicator follows isLoading, so a next-page load also shows it; weight(1f) lets
            // the list fill the height the button leaves free.
            PullToRefreshBox(
                isRefreshing = isLoading,
                onRefresh = { vm.clearError(); vm.load() },
                modifier = Modifier.weight(1f),
                state = rememberPullToRefreshState(),
            ) {
                LazyColumn(
                    modifier = Modifier.fillMaxSize(),
                    contentPadding = PaddingValues(horizontal = 16.dp, vertical = 8.dp),
                    verticalArrangement = Arrangement.spacedBy(8.dp),
                ) {
                    // Active section first
                    if (active.isNotEmpty()) {
                        item { SectionHeader("Pinjaman Aktif") }
                        // A card whose id is null does nothing when tapped.
                        items(active) { LoanCard(it) { it.id?.let(onNavigateDetail) } }
                    }
                    // History section
                    if (history.isNotEmpty()) {
                        item { SectionHeader("Riwayat") }
                        items(history) { LoanCard(it) { it.id?.let(onNavigateDetail) } }
                    }
                    // Empty state
                    if (loans.isEmpty() && !isLoading) {
                        item { EmptyState("Belum ada pinjaman", "Pengajuan Anda akan muncul di sini") }
                    }
                }
            }

            // "Muat Lebih Banyak" loads the next page
            if (hasMorePages) {
                // While any load runs, the button is disabled and relabelled, so another page
                // request cannot start from here.
                HRButton(
                    text = if (isLoading) "Memuat..." else "Muat Lebih Banyak",
                    onClick = { vm.loadNextPage() },
                    enabled = !isLoading,
                    modifier = Modifier
                        .padding(horizontal = 16.dp, vertical = 8.dp),
                )
            }
        }
    }
}
