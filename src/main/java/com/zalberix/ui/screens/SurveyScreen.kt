/*
 * Shows a paginated list of surveys from EngagementViewModel that can be pulled to refresh. The
 * four flows are collected, and together they decide whether a skeleton, an empty-state message or
 * survey cards appear. Pulling calls vm.load(), the bottom button calls vm.loadNextPage(), and
 * tapping a card passes its id to onNavigateSurvey. The screen keeps no state of its own beyond
 * what it reads from these flows.
 */
package com.zalberix.ui.screens

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.pulltorefresh.PullToRefreshBox
import androidx.compose.material3.pulltorefresh.rememberPullToRefreshState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import androidx.lifecycle.viewmodel.compose.viewModel
import com.zalberix.ui.components.BinaCard
import com.zalberix.ui.components.BinaTopBar
import com.zalberix.ui.components.CalloutType
import com.zalberix.ui.components.HRButton
import com.zalberix.ui.components.InfoCallout
import com.zalberix.ui.components.SkeletonListScreen
import com.zalberix.ui.viewmodel.EngagementViewModel

/**
 * onNavigateSurvey defaults to a no-op, so cards still respond to taps but go nowhere unless the
 * caller supplies it. vm defaults to the ViewModel scoped to the nearest ViewModelStoreOwner, so
 * screens in the same scope share one instance.
 */
@Composable
fun SurveyScreen(
    onBack: () -> Unit,
    onNavigateSurvey: (String) -> Unit = {},
    vm: EngagementViewModel = viewModel(),
) {
    // collectAsStateWithLifecycle collects only while the lifecycle is at least STARTED, so the UI
    // stops observing when it is in the background.
    val surveys by vm.surveys.collectAsStateWithLifecycle()
    val isLoading by vm.isLoading.collectAsStateWithLifecycle()
    val error by vm.error.collectAsStateWithLifecycle()
    val hasMorePages by vm.hasMorePages.collectAsStateWithLifecycle()

    Column(
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start,
        modifier = Modifier.fillMaxSize(),
    ) {
        BinaTopBar(title = "Survei", onBack = onBack)

        when {
            // The skeleton appears only when loading with nothing to show. Once surveys exist, a
            // reload keeps the list on screen and shows the refresh indicator instead.
            isLoading && surveys.isEmpty() -> SkeletonListScreen()

            else -> {
                // The error callout is drawn above the list, not in place of it, so surveys that
                // are already loaded stay visible next to the message.
                error?.let {
                    InfoCallout(
                        message = it,
                        type = CalloutType.ERROR,
                        modifier = Modifier.padding(16.dp),
                    )
                }

                Column(modifier = Modifier.fillMaxSize()) {
                    // isRefreshing follows isLoading, so the indicator also spins during
                    // loadNextPage and not only after a pull. weight(1f) gives this box the height
                    // left after the button, which keeps the button pinned below the list.
                    // remember(vm) keeps the same callback across recompositions.
                    PullToRefreshBox(
                        isRefreshing = isLoading,
                        onRefresh = remember(vm) { { vm.load() } },
                        state = rememberPullToRefreshState(),
                        modifier = Modifier.weight(1f),
                    ) {
                        LazyColumn(
                            contentPadding = PaddingValues(16.dp),
                            verticalArrangement = Arrangement.spacedBy(8.dp),
                            modifier = Modifier.fillMaxSize(),
                        ) {
                            // The empty message is a LazyColumn item, so an empty screen can still
                            // be pulled to refresh.
                            if (surveys.isEmpty() && !isLoading) {
                                item {
                                    androidx.compose.material3.Text(
                                        text = "Tidak ada survei yang tersedia.",
                                        style = MaterialTheme.typography.bodyLarge,
                                        color = MaterialTheme.colorScheme.onSurfaceVariant,
                                        textAlign = TextAlign.Center,
                                        modifier = Modifier.fillMaxWidth().padding(32.dp),
                                    )
                                }
                            } else {
                                // Each card sends its own item.id to onNavigateSurvey when tapped.
                                items(surveys) { item ->
                                    BinaCard(
                                        modifier = Modifier.fillMaxWidth(),
                                        onClick = { onNavigateSurvey(item.id) },
                                    ) {
                                        Column(
                                            modifier = Modifier.padding(16.dp),
                                            verticalArrangement = Arrangement.spacedBy(8.dp),
                                        ) {
                                            // The title is cut off after two lines with an
                                            // ellipsis, which keeps long titles from stretching a
                                            // card.
                                            androidx.compose.material3.Text(
                                                text = item.title,
                                                style = MaterialTheme.typography.titleSmall,
                                                color = MaterialTheme.colorScheme.onSurface,
                                                maxLines = 2,
                                                overflow = TextOverflow.Ellipsis,
                                            )
                                            androidx.compose.material3.Text(
                                                text = "${item.questionCount} pertanyaan",
                                                style = MaterialTheme.typography.bodySmall,
                                                color = MaterialTheme.colorScheme.onSurfaceVariant,
                                            )
                                            // The success badge appears only for surveys marked
                                            // completed, so an unfinished survey shows just its
                                            // title and question count.
                                            if (item.isCompleted) {
                                                InfoCallout(message = "Sudah diisi", type = CalloutType.SUCCESS)
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }

                    // The button is present only while more pages remain. It is disabled, with a
                    // loading label, during any load, including a pull refresh, so repeated taps
                    // cannot start overlapping page requests.
                    if (hasMorePages) {
                        HRButton(
                            text = if (isLoading) "Memuat..." else "Muat Lebih Banyak",
                            onClick = remember(vm) { { vm.loadNextPage() } },
                            enabled = !isLoading,
                            modifier = Modifier.padding(horizontal = 16.dp, vertical = 8.dp),
                        )
                    }
                }
            }
        }
    }
}
