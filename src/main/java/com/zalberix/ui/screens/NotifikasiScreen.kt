package com.zalberix.ui.screens

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.DoneAll
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.TextButton
import androidx.compose.material3.pulltorefresh.PullToRefreshBox
import androidx.compose.material3.pulltorefresh.rememberPullToRefreshState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import androidx.lifecycle.viewmodel.compose.viewModel
import com.zalberix.ui.components.BinaTopBar
import com.zalberix.ui.components.EmptyState
import com.zalberix.ui.components.ErrorState
import com.zalberix.ui.components.HRButton
import com.zalberix.ui.components.SkeletonListScreen
import com.zalberix.ui.theme.textSecondary
import com.zalberix.ui.viewmodel.NotifikasiViewModel

/**
 * The default vm comes from viewModel(), so it is shared with anything else using the same
 * ViewModelStoreOwner.
 */
@Composable
fun NotifikasiScreen(onBack: () -> Unit, vm: NotifikasiViewModel = viewModel()) {
    val notifications by vm.notifications.collectAsStateWithLifecycle()
    val isLoading by vm.isLoading.collectAsStateWithLifecycle()
    val error by vm.error.collectAsStateWithLifecycle()
    val hasMore by vm.hasMorePages.collectAsStateWithLifecycle()

    Column(Modifier.fillMaxSize()) {
        BinaTopBar("Notifikasi", onBack)

        Row(
            Modifier.fillMaxWidth().padding(horizontal = 16.dp, vertical = 12.dp),
            horizontalArrangement = Arrangement.SpaceBetween,
            verticalAlignment = Alignment.CenterVertically,
        ) {
            // Counts only the notifications loaded so far, so unread items on pages not yet
            // fetched are not included.
            val unread = notifications.count { !it.isRead }
            Text(
                "$unread belum dibaca",
                color = textSecondary,
                style = MaterialTheme.typography.bodyMedium,
            )
            TextButton(onClick = { vm.markAllRead() }) {
                Icon(
                    Icons.Filled.DoneAll,
                    contentDescription = null,
                    modifier = Modifier.size(14.dp),
                )
                Spacer(Modifier.width(4.dp))
                Text("Tandai semua dibaca",
                    style = MaterialTheme.typography.labelSmall)
            }
        }

        // State rendering: the skeleton only shows while nothing has been loaded yet
        when {
            // Checked before the error branch, so a retry that is still loading shows the skeleton
            // rather than the old error.
            isLoading && notifications.isEmpty() -> SkeletonListScreen()
            // Reached only while the list is empty, so a failed refresh or page load with items
            // already shown keeps the list and shows no error. The retry clears the error before
            // reloading.
            notifications.isEmpty() && error != null -> ErrorState(
                message = error ?: "Gagal memuat notifikasi",
                onRetry = { vm.clearError(); vm.load() },
                modifier = Modifier.weight(1f)
            )
            notifications.isEmpty() -> EmptyState(
                title = "Belum ada data",
                subtitle = "Tidak ada notifikasi saat ini",
                modifier = Modifier.weight(1f)
            )
            else -> {
                Column(Modifier.fillMaxSize()) {
                    val refreshState = rememberPullToRefreshState()
                    // isRefreshing follows the shared isLoading flag, so loading the next page
                    // also shows the refresh indicator.
                    PullToRefreshBox(
                        isRefreshing = isLoading,
                        onRefresh = { vm.load() },
                        state = refreshState,
                        modifier = Modifier.weight(1f),
                    ) {
                        LazyColumn(
                            Modifier.fillMaxSize(),
                            contentPadding = PaddingValues(horizontal = 16.dp),
                            verticalArrangement = Arrangement.spacedBy(4.dp),
                        ) {
                            items(notifications) { n ->
                                NotifRow(n) { vm.markRead(n.id) }
                            }
                        }
                    }
                    // The button sits outside the PullToRefreshBox. The box's weight(1f) fills the
                    // remaining height, so the button stays visible under the list instead of
                    // scrolling with it.
                    if (hasMore) {
                        // Disabled while any load runs, so repeated taps cannot start overlapping
                        // page requests.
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
