/*
 * Renders an employee benefits screen with three tabs for plans, enrolments and claims, whose
 * lists, loading flag, error and paging flags are all collected from BenefitViewModel state flows.
 * An enrolment outcome arrives as a one-shot result, is copied into a local banner message, and is
 * then cleared in the view model. The view model's persistent error is shown in its own callout.
 * Pull-to-refresh calls vm.load(), and a per-tab button requests the next page whenever the view
 * model reports more pages.
 */
package com.zalberix.ui.screens

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Tab
import androidx.compose.material3.TabRow
import androidx.compose.material3.Text
import androidx.compose.material3.pulltorefresh.PullToRefreshBox
import androidx.compose.material3.pulltorefresh.rememberPullToRefreshState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import androidx.lifecycle.viewmodel.compose.viewModel
import com.zalberix.ui.components.BinaTopBar
import com.zalberix.ui.components.CalloutType
import com.zalberix.ui.components.EmptyState
import com.zalberix.ui.components.HRButton
import com.zalberix.ui.components.HRCard
import com.zalberix.ui.components.InfoCallout
import com.zalberix.ui.components.SkeletonListScreen
import com.zalberix.ui.theme.orangePrimary
import com.zalberix.ui.viewmodel.BenefitViewModel
import kotlinx.coroutines.delay

@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun BenefitScreen(
    onBack:         () -> Unit,
    onNavigatePlan: (String) -> Unit = {},
    vm:             BenefitViewModel = viewModel()
) {
    // Each flow is collected only while the lifecycle is at least STARTED, and every new value
    // recomposes this screen.
    val plans             by vm.plans.collectAsStateWithLifecycle()
    val enrolments        by vm.enrolments.collectAsStateWithLifecycle()
    val claims            by vm.claims.collectAsStateWithLifecycle()
    val isLoading         by vm.isLoading.collectAsStateWithLifecycle()
    val error             by vm.error.collectAsStateWithLifecycle()
    val enrolResult       by vm.enrolResult.collectAsStateWithLifecycle()
    val hasMorePlansPages by vm.hasMorePlansPages.collectAsStateWithLifecycle()
    val hasMoreEnrolmentsPages by vm.hasMoreEnrolmentsPages.collectAsStateWithLifecycle()
    val hasMoreClaimsPages by vm.hasMoreClaimsPages.collectAsStateWithLifecycle()

    val tabs        = listOf("Semua Plan", "Terdaftar", "Klaim Saya")
    // The index maps to the order of tabs and to the when branches below, so 0 is plans, 1 is
    // enrolments and 2 is claims. Because it uses remember rather than rememberSaveable, it resets
    // to 0 on a configuration change.
    var selectedTab by remember { mutableIntStateOf(0) }
    var snackMessage by remember { mutableStateOf<String?>(null) }

    // The effect restarts whenever enrolResult changes. A failure whose exception has no message
    // sets snackMessage to null, so no banner appears. The result is cleared only after it has
    // been copied into snackMessage.
    LaunchedEffect(enrolResult) {
        enrolResult?.also { result ->
            snackMessage = if (result.isSuccess) "Berhasil mendaftar benefit"
                           else result.exceptionOrNull()?.message
            vm.clearEnrolResult()
        }
    }

    Column(Modifier.fillMaxSize()) {
        BinaTopBar("Benefit Karyawan", onBack)

        // The callout type depends on the text: the success text set above starts with "Berhasil"
        // and gets INFO, while any other text gets ERROR.
        snackMessage?.let { msg ->
            InfoCallout(
                message  = msg,
                type     = if (msg.startsWith("Berhasil")) CalloutType.INFO else CalloutType.ERROR,
                modifier = Modifier.padding(horizontal = 16.dp, vertical = 4.dp)
            )
            // The timer is keyed on the message text. A new message restarts the 3000 ms
            // countdown, but the same text arriving again does not.
            LaunchedEffect(msg) { delay(SnackVisibleMs); snackMessage = null }
        }

        error?.let {
            InfoCallout(
                message  = it,
                type     = CalloutType.ERROR,
                modifier = Modifier.padding(horizontal = 16.dp, vertical = 4.dp)
            )
        }

        TabRow(
            selectedTabIndex = selectedTab,
            containerColor   = MaterialTheme.colorScheme.surface,
            contentColor     = orangePrimary,
        ) {
            tabs.forEachIndexed { i, title ->
                Tab(selected = selectedTab == i, onClick = { selectedTab = i }, text = { Text(title) })
            }
        }

        // The skeleton depends only on plans, so a first load with no plans shows it on every tab,
        // even if enrolments or claims are present. The return skips the refresh box while the top
        // bar, callouts and tabs stay visible.
        if (isLoading && plans.isEmpty()) {
            SkeletonListScreen()
            return
        }

        // isRefreshing follows the shared isLoading flag, so the indicator also shows during
        // next-page loads started by the buttons below.
        PullToRefreshBox(
            isRefreshing = isLoading,
            onRefresh    = { vm.load() },
            modifier     = Modifier.fillMaxSize(),
            state        = rememberPullToRefreshState(),
        ) {
            Column(Modifier.fillMaxSize()) {
                when (selectedTab) {
                    0 -> {
                        // weight(1f) gives the list the space left over, so the paging button
                        // below stays visible. Each list shows an empty state when its data is
                        // empty, and otherwise one card per element that opens the plan.
                        LazyColumn(
                            modifier            = Modifier.weight(1f),
                            contentPadding      = PaddingValues(16.dp),
                            verticalArrangement = Arrangement.spacedBy(8.dp)
                        ) {
                            if (plans.isEmpty()) item { EmptyState("Belum ada benefit", "Plan benefit akan muncul di sini") }
                            else items(plans) { plan ->
                                HRCard(onClick = NavigateToPlan(onNavigatePlan, plan)) {
                                    BenefitPlanCardContent(plan, enrolled = enrolments.any { it.planId == plan.id })
                                }
                            }
                        }
                    }
                    1 -> {
                        LazyColumn(
                            modifier            = Modifier.weight(1f),
                            contentPadding      = PaddingValues(16.dp),
                            verticalArrangement = Arrangement.spacedBy(8.dp)
                        ) {
                            if (enrolments.isEmpty()) item { EmptyState("Belum terdaftar", "Benefit yang Anda ikuti akan muncul di sini") }
                            else items(enrolments) { enrol ->
                                HRCard(onClick = NavigateToEnrolmentPlan(enrol, onNavigatePlan)) {
                                    with(BenefitEnrolmentCardContent(enrol)) { Content() }
                                }
                            }
                        }
                    }
                    2 -> {
                        LazyColumn(
                            modifier            = Modifier.weight(1f),
                            contentPadding      = PaddingValues(16.dp),
                            verticalArrangement = Arrangement.spacedBy(8.dp)
                        ) {
                            if (claims.isEmpty()) item { EmptyState("Belum ada klaim", "Klaim benefit Anda akan muncul di sini") }
                            else items(claims) { claim ->
                                HRCard(onClick = claim.enrolment?.let { NavigateToEnrolmentPlan(it, onNavigatePlan) }) {
                                    BenefitClaimContent(claim)
                                }
                            }
                        }
                    }
                }

                // Next page loading button (for Plans tab when available)
                if (selectedTab == 0 && hasMorePlansPages) {
                    // The button is disabled and its label changes while any load runs, so
                    // repeated taps cannot start overlapping page requests.
                    HRButton(
                        text = if (isLoading) "Memuat..." else "Muat Lebih Banyak",
                        onClick = { vm.loadNextPlansPage() },
                        modifier = Modifier.padding(horizontal = 16.dp, vertical = 8.dp),
                        enabled = !isLoading
                    )
                }

                // Next page loading button (for Enrolments tab when available)
                if (selectedTab == 1 && hasMoreEnrolmentsPages) {
                    // The enrolments button behaves the same as the plans button, but it is gated
                    // by hasMoreEnrolmentsPages.
                    HRButton(
                        text = if (isLoading) "Memuat..." else "Muat Lebih Banyak",
                        onClick = { vm.loadNextEnrolmentsPage() },
                        modifier = Modifier.padding(horizontal = 16.dp, vertical = 8.dp),
                        enabled = !isLoading
                    )
                }

                // Next page loading button (for Claims tab when available)
                if (selectedTab == 2 && hasMoreClaimsPages) {
                    // The claims button behaves the same as the plans button, but it is gated by
                    // hasMoreClaimsPages.
                    HRButton(
                        text = if (isLoading) "Memuat..." else "Muat Lebih Banyak",
                        onClick = { vm.loadNextClaimsPage() },
                        modifier = Modifier.padding(horizontal = 16.dp, vertical = 8.dp),
                        enabled = !isLoading
                    )
                }
            }
        }
    }
}
