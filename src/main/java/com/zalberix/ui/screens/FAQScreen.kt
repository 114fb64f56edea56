/*
 * Renders the FAQ screen: a top bar, a fixed contact card, a section header, then a content area
 * driven by three FaqViewModel flows (items, isLoading, error). A Crossfade picks one of three
 * views from those flows: a loading skeleton, a full-screen error with retry, or a pull-to-refresh
 * list of expandable question cards. The ViewModel owns the data, and this composable only reads
 * its flows and calls clearError and load. The open card is tracked locally by a single id, so at
 * most one answer is shown at a time.
 */
package com.zalberix.ui.screens

import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.Crossfade
import androidx.compose.animation.core.animateFloatAsState
import androidx.compose.animation.expandVertically
import androidx.compose.animation.shrinkVertically
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.HelpOutline
import androidx.compose.material.icons.filled.KeyboardArrowDown
import androidx.compose.material.icons.filled.Phone
import androidx.compose.material3.Card
import androidx.compose.material3.CardDefaults
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.material3.pulltorefresh.PullToRefreshBox
import androidx.compose.material3.pulltorefresh.rememberPullToRefreshState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.rotate
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import androidx.lifecycle.viewmodel.compose.viewModel
import com.zalberix.ui.components.BinaTopBar
import com.zalberix.ui.components.CalloutType
import com.zalberix.ui.components.ErrorState
import com.zalberix.ui.components.HRCard
import com.zalberix.ui.components.InfoCallout
import com.zalberix.ui.components.SectionHeader
import com.zalberix.ui.components.SkeletonListScreen
import com.zalberix.ui.theme.BorderGray
import com.zalberix.ui.theme.DarkBlue
import com.zalberix.ui.theme.LightBlueSurface
import com.zalberix.ui.theme.PrimaryBlue
import com.zalberix.ui.theme.SecondaryGray
import com.zalberix.ui.theme.TextGray
import com.zalberix.ui.theme.WhiteCard
import com.zalberix.ui.theme.MotionDuration
import com.zalberix.ui.theme.motionTween
import com.zalberix.ui.viewmodel.FaqViewModel

/**
 * The opt-in covers the experimental Material3 pull-to-refresh APIs used below.
 */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun FAQScreen(onBack: () -> Unit, vm: FaqViewModel = viewModel()) {
    // Holds the id of the open card, or -1 when none is open. This only works while no faq.id
    // equals -1. Because it uses remember rather than rememberSaveable, the open card resets when
    // the screen leaves composition.
    var expandedId by remember { mutableIntStateOf(-1) }
    // collectAsStateWithLifecycle stops collecting while the lifecycle is below STARTED, so the
    // screen does not update in the background.
    val items by vm.items.collectAsStateWithLifecycle()
    val isLoading by vm.isLoading.collectAsStateWithLifecycle()
    val error by vm.error.collectAsStateWithLifecycle()

    Column(modifier = Modifier.fillMaxSize()) {
        BinaTopBar("FAQ & Bantuan", onBack)

        HRCard(modifier = Modifier.padding(16.dp)) {
            Row(verticalAlignment = Alignment.CenterVertically) {
                Icon(Icons.Default.Phone, contentDescription = "Kontak icon", tint = PrimaryBlue, modifier = Modifier.size(34.dp))
                Spacer(Modifier.width(12.dp))
                Column(modifier = Modifier.weight(1f)) {
                    Text("Butuh bantuan langsung?", fontWeight = FontWeight.Bold, fontSize = 14.sp, color = DarkBlue)
                    Text("Hubungi rumah sakit atau dokter untuk informasi lainnya", fontSize = 11.sp, color = SecondaryGray)
                }
            }
        }

        SectionHeader(title = "Pertanyaan Umum")

        // 0 = first load, 1 = error with nothing to show, 2 = list
        Crossfade(
            targetState = when {
                // The skeleton shows only on a load that has no items and no error yet. Once items
                // exist, a reload keeps the list visible and shows the refresh indicator instead.
                isLoading && items.isEmpty() && error == null -> 0
                // The full-screen error appears only when there is nothing to list. Example: items
                // empty and error "x" gives 1, but items of size 3 with error "x" gives 2 and an
                // inline callout. Empty items with no error and no loading also gives 2, which
                // shows the empty placeholder.
                items.isEmpty() && error != null -> 1
                else -> 2
            },
            modifier = Modifier.weight(1f),
            animationSpec = motionTween(MotionDuration.Base),
            label = "faq_content"
        ) { state ->
            when (state) {
                0 -> SkeletonListScreen()
                1 -> Box(Modifier.fillMaxSize(), contentAlignment = Alignment.Center) {
                    // Crossfade keeps drawing the outgoing state during the fade, and that state
                    // reads the current error, which may already be null, so a fallback message is
                    // supplied. Clearing the error before load moves the choice away from 1: it
                    // becomes 0 while loading with no items, otherwise 2.
                    ErrorState(message = error ?: "Gagal memuat FAQ", onRetry = { vm.clearError(); vm.load() })
                }
                else -> {
                    // isRefreshing follows isLoading, so the indicator also appears for loads that
                    // were not started by a pull, such as a retry.
                    PullToRefreshBox(
                        isRefreshing = isLoading,
                        onRefresh = { vm.load() },
                        modifier = Modifier.fillMaxSize(),
                        state = rememberPullToRefreshState()
                    ) {
                        Column(modifier = Modifier.fillMaxSize()) {
                            // With items present, an error is shown above the list instead of
                            // replacing it, so stale data stays readable.
                            error?.let { InfoCallout(message = it, type = CalloutType.ERROR, modifier = Modifier.padding(horizontal = 16.dp, vertical = 4.dp)) }
                            LazyColumn(modifier = Modifier.weight(1f), contentPadding = PaddingValues(horizontal = 16.dp, vertical = 4.dp), verticalArrangement = Arrangement.spacedBy(6.dp)) {
                                // This placeholder is reached when a load finished with no items
                                // and no error.
                                if (items.isEmpty()) {
                                    item { Text("Belum ada pertanyaan umum.", fontSize = 12.sp, color = TextGray, modifier = Modifier.padding(12.dp)) }
                                }
                                items(items) { faq ->
                                    val isExpanded = expandedId == faq.id
                                    // Each card gets its own animated arrow angle: 0 when closed
                                    // and 180 when open, which flips the chevron.
                                    val rotation by animateFloatAsState(if (isExpanded) 180f else 0f, label = "arrow_${faq.id}")

                            Card(
                                modifier = Modifier
                                    .fillMaxWidth()
                                    .clickable { expandedId = if (isExpanded) -1 else faq.id },
                                shape = RoundedCornerShape(10.dp),
                                colors = CardDefaults.cardColors(
                                    containerColor = if (isExpanded) LightBlueSurface else WhiteCard
                                ),
                                elevation = CardDefaults.cardElevation(defaultElevation = 1.dp)
                            ) {
                                Column {
                                    Row(
                                        modifier = Modifier
                                            .fillMaxWidth()
                                            .padding(horizontal = 14.dp, vertical = 10.dp),
                                        verticalAlignment = Alignment.CenterVertically
                                    ) {
                                        Icon(Icons.Default.HelpOutline, contentDescription = "FAQ icon", tint = PrimaryBlue, modifier = Modifier.size(18.dp))
                                        Spacer(Modifier.width(10.dp))
                                        // With maxLines set to Int.MAX_VALUE, long questions wrap
                                        // instead of being truncated.
                                        Text(faq.question, fontWeight = FontWeight.SemiBold, fontSize = 12.sp, color = DarkBlue, modifier = Modifier.weight(1f), maxLines = Int.MAX_VALUE)
                                        // The description changes with the state, so screen
                                        // readers announce the action a tap would take.
                                        Icon(Icons.Default.KeyboardArrowDown, contentDescription = if (isExpanded) "Tutup" else "Buka", tint = TextGray, modifier = Modifier.size(18.dp).rotate(rotation))
                                    }
                                    // The answer expands and shrinks with the same Base duration
                                    // as the Crossfade, keeping the motion consistent.
                                    AnimatedVisibility(
                                        visible = isExpanded,
                                        enter = expandVertically(animationSpec = motionTween(MotionDuration.Base)),
                                        exit = shrinkVertically(animationSpec = motionTween(MotionDuration.Base))
                                    ) {
                                        // A start padding of 42dp aligns the answer with the
                                        // question text: 14 row padding + 18 icon + 10 spacer =
                                        // 42.
                                        Column(Modifier.padding(start = 42.dp, end = 14.dp, bottom = 14.dp)) {
                                            HorizontalDivider(color = BorderGray, thickness = 1.dp)
                                            Spacer(Modifier.height(10.dp))
                                            Text(faq.answer, fontSize = 11.sp, color = SecondaryGray, lineHeight = 16.sp)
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
}
