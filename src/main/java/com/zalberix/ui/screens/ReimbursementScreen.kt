/*
 * Shows reimbursement claims from ReimbursementViewModel's claims, isLoading and hasMorePages
 * flows, with a card totalling approved amounts and a chip row that narrows the list on the
 * device. Picking a chip only changes local state and never calls the view model; only
 * pull-to-refresh (vm.load) and the load-more button (vm.loadNextPage) request data. Navigation
 * goes back to the caller through onBack, onAjukanReimbursement and onNavigateDetail.
 */
package com.zalberix.ui.screens

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.LazyRow
import androidx.compose.foundation.lazy.items
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.FilterChip
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.material3.pulltorefresh.PullToRefreshBox
import androidx.compose.material3.pulltorefresh.rememberPullToRefreshState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import androidx.lifecycle.viewmodel.compose.viewModel
import com.zalberix.ui.components.BinaTopBar
import com.zalberix.ui.components.EmptyState
import com.zalberix.ui.components.HRButton
import com.zalberix.ui.components.HRCard
import com.zalberix.ui.components.SectionHeader
import com.zalberix.ui.components.SkeletonListScreen
import com.zalberix.ui.theme.accentIndigo
import com.zalberix.ui.theme.textTertiary
import com.zalberix.ui.viewmodel.ReimbursementViewModel
import com.zalberix.util.toRupiah

@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun ReimbursementScreen(
    onBack: () -> Unit,
    onAjukanReimbursement: () -> Unit = {},
    onNavigateDetail: (String) -> Unit = {},
    vm: ReimbursementViewModel = viewModel()
) {
    // Held with remember only, so the chosen chip resets to "Semua" after a configuration change
    // or when the screen leaves composition.
    var selectedFilter by remember { mutableStateOf("Semua") }
    // The labels double as search terms, so a title such as "Biaya MAKAN siang" appears under
    // Makan. "Semua" must match both the initial value above and the check below, because it is
    // the one label that skips filtering.
    val filters = listOf("Semua", "Transportasi", "Makan", "Kesehatan", "Lainnya")

    val allItems by vm.claims.collectAsStateWithLifecycle()
    val isLoading by vm.isLoading.collectAsStateWithLifecycle()
    val hasMorePages by vm.hasMorePages.collectAsStateWithLifecycle()

    // Client-side filter by claim title
    val filteredItems = if (selectedFilter == "Semua") allItems
    else allItems.filter { item -> item.title.contains(selectedFilter, ignoreCase = true) }

    // Sums allItems, not filteredItems, so the card ignores the selected chip and counts only
    // pages loaded so far. For example, loaded claims of 50000 "Approved", 25000 "approved" and
    // 10000 "pending" give 75000.
    val totalApproved = allItems.filter { item -> item.approvalState.equals("approved", true) }.sumOf { item -> item.amount }

    Column(modifier = Modifier.fillMaxSize()) {
        BinaTopBar("Reimbursement", onBack = onBack)
        HRCard(modifier = Modifier.padding(16.dp)) {
            Column(modifier = Modifier.padding(16.dp)) {
                Text("Total Reimbursement Disetujui", color = textTertiary, style = MaterialTheme.typography.bodySmall)
                Text(totalApproved.toRupiah(), color = accentIndigo, fontWeight = FontWeight.Bold, style = MaterialTheme.typography.headlineMedium)
            }
        }
        LazyRow(contentPadding = PaddingValues(horizontal = 16.dp), horizontalArrangement = Arrangement.spacedBy(8.dp)) {
            items(filters) { filter ->
                FilterChip(
                    selected = selectedFilter == filter,
                    onClick = { selectedFilter = filter },
                    label = { Text(filter) }
                )
            }
        }
        Spacer(Modifier.height(8.dp))
        HRButton(text = "Ajukan Reimbursement", onClick = { onAjukanReimbursement() }, modifier = Modifier.padding(horizontal = 16.dp))
        Spacer(Modifier.height(16.dp))
        SectionHeader("Riwayat Pengajuan")
        // The skeleton appears only on a first load with nothing cached. A later refresh keeps the
        // existing list visible and shows the pull indicator instead.
        if (isLoading && allItems.isEmpty()) {
            SkeletonListScreen()
        } else if (filteredItems.isEmpty() && !hasMorePages) {
            // This also shows when claims exist but none match the chosen chip. While more pages
            // exist, the list below shows instead, so its load-more button can fetch them.
            EmptyState("Belum ada data", "Belum ada pengajuan reimbursement", modifier = Modifier.weight(1f))
        } else {
            // The outer weight takes the height left under the header. The inner box's weight
            // leaves room below it for the load-more button.
            Column(modifier = Modifier.weight(1f)) {
                val pullRefreshState = rememberPullToRefreshState()
                // isRefreshing follows the shared isLoading flag, so the pull indicator also spins
                // while a load-more request is running.
                PullToRefreshBox(
                    isRefreshing = isLoading,
                    onRefresh = { vm.load() },
                    state = pullRefreshState,
                    modifier = Modifier.weight(1f)
                ) {
                    LazyColumn(contentPadding = PaddingValues(horizontal = 16.dp, vertical = 4.dp), verticalArrangement = Arrangement.spacedBy(8.dp), modifier = Modifier.fillMaxSize()) {
                        items(filteredItems) { item -> ClaimItem(item, onNavigateDetail) }
                    }
                }

                // Load More Button at the bottom
                if (hasMorePages) {
                    // The button stays disabled while loading, so one tap cannot start a second
                    // loadNextPage during a fetch. With a chip selected, later pages may add
                    // matches that the current list lacks.
                    HRButton(
                        text = if (isLoading) "Memuat..." else "Muat Lebih Banyak",
                        onClick = { vm.loadNextPage() },
                        modifier = Modifier.padding(horizontal = 16.dp, vertical = 8.dp),
                        enabled = !isLoading
                    )
                }
            }
        }
    }
}
