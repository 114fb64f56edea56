/*
 * Shows a two-tab screen of all courses and the user's enrolments, built from the view model's
 * state flows, with pull-to-refresh, a load-more button for each tab and a short-lived banner for
 * enrolment results. Each flow is collected with lifecycle awareness, so the screen recomposes
 * whenever the view model updates it. User actions go back through vm.load, loadNextCoursesPage
 * and loadNextEnrolmentsPage. An enrolment result is copied into a local message and then cleared
 * on the view model.
 */
package com.zalberix.ui.screens

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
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
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import androidx.lifecycle.viewmodel.compose.viewModel
import com.zalberix.ui.components.BinaTopBar
import com.zalberix.ui.components.CalloutType
import com.zalberix.ui.components.EmptyState
import com.zalberix.ui.components.HRButton
import com.zalberix.ui.components.InfoCallout
import com.zalberix.ui.components.SkeletonListScreen
import com.zalberix.ui.theme.orangePrimary
import com.zalberix.ui.viewmodel.LearningViewModel
import kotlinx.coroutines.delay

/**
 * The default vm comes from viewModel(), so the view model is scoped to the current owner.
 * onNavigateCourse is passed unchanged to every course and enrolment item.
 */
@Composable
fun LearningScreen(onBack: () -> Unit, onNavigateCourse: (String) -> Unit = {}, vm: LearningViewModel = viewModel()) {
    val courses by vm.courses.collectAsStateWithLifecycle()
    val enrolments by vm.enrolments.collectAsStateWithLifecycle()
    val isLoading by vm.isLoading.collectAsStateWithLifecycle()
    val error by vm.error.collectAsStateWithLifecycle()
    val enrolResult by vm.enrolResult.collectAsStateWithLifecycle()
    val hasMoreCoursesPages by vm.hasMoreCoursesPages.collectAsStateWithLifecycle()
    val hasMoreEnrolmentsPages by vm.hasMoreEnrolmentsPages.collectAsStateWithLifecycle()
    // The tab index is remembered across recompositions: 0 shows all courses and 1 shows
    // enrolments, matching the order of tabs.
    var selectedTab by remember { mutableIntStateOf(0) }
    var tabs = listOf("Semua Kursus", "Kursus Saya")
    // This local message drives the banner; null hides it.
    var snackMessage by remember { mutableStateOf<String?>(null) }

    // Handle enrollment result
    LaunchedEffect(enrolResult) {
        // The effect restarts whenever enrolResult changes, and a null result does nothing. On
        // failure the text is the exception's message, or a fixed text when it has none.
        // Clearing the result on the view model stops the same result from firing again.
        enrolResult?.let { result ->
            snackMessage = if (result.isSuccess) "Berhasil mendaftar kursus" else result.exceptionOrNull()?.message ?: "Gagal mendaftar kursus"
            vm.clearEnrolResult()
        }
    }

    Column(modifier = Modifier.fillMaxSize(), horizontalAlignment = Alignment.Start, verticalArrangement = Arrangement.Top) {
        BinaTopBar("Kursus & Pelatihan", onBack)

        // The banner type is picked by prefix: the success text starts with "Berhasil" and shows
        // as INFO, while any other text, such as a failure message, shows as ERROR.
        snackMessage?.let { message ->
            InfoCallout(message = message, type = if (message.startsWith("Berhasil")) CalloutType.INFO else CalloutType.ERROR, modifier = Modifier.padding(horizontal = 16.dp, vertical = 4.dp))
            // The timer is keyed on the message, so a new message restarts the 3000 ms wait. After
            // three seconds the banner is removed.
            LaunchedEffect(message) { delay(SnackVisibleMs); snackMessage = null }
        }

        // The view model's error is shown above the tabs, whichever tab is selected.
        error?.let { msg ->
            InfoCallout(message = msg, type = CalloutType.ERROR, modifier = Modifier.padding(horizontal = 16.dp, vertical = 4.dp))
        }

        TabRow(selectedTabIndex = selectedTab, containerColor = MaterialTheme.colorScheme.surface, contentColor = orangePrimary) {
            tabs.forEachIndexed { index, title ->
                Tab(selected = selectedTab == index, onClick = { selectedTab = index }, text = { Text(title) })
            }
        }

        // The skeleton shows only while loading with no courses yet. It checks courses even when
        // the enrolments tab is selected.
        if (isLoading && courses.isEmpty()) {
            SkeletonListScreen()
        } else {
            val state = rememberPullToRefreshState()
            // The refresh indicator follows isLoading, so it also spins while a next page loads,
            // not only after a pull.
            PullToRefreshBox(isRefreshing = isLoading, onRefresh = { vm.load() }, modifier = Modifier.fillMaxSize(), state = state) {
                Column(modifier = Modifier.fillMaxSize()) {
                    when (selectedTab) {
                        // weight(1f) lets the list take the remaining height, which keeps the
                        // pagination button visible below it.
                        0 -> LazyColumn(modifier = Modifier.weight(1f), contentPadding = PaddingValues(16.dp), verticalArrangement = Arrangement.spacedBy(8.dp)) {
                            if (courses.isEmpty()) item { EmptyState("Belum ada kursus", "Kursus tersedia akan muncul di sini") }
                            else items(courses) { course -> LearningCourseItem(course, onNavigateCourse, enrolments) }
                        }
                        1 -> LazyColumn(modifier = Modifier.weight(1f), contentPadding = PaddingValues(16.dp), verticalArrangement = Arrangement.spacedBy(8.dp)) {
                            if (enrolments.isEmpty()) item { EmptyState("Belum ada kursus terdaftar", "Kursus yang Anda daftarkan akan muncul di sini") }
                            else items(enrolments) { enrolment -> EnrolmentItem(enrolment, onNavigateCourse) }
                        }
                    }
                    // Pagination buttons
                    when (selectedTab) {
                        // The button is disabled and relabelled while loading, so repeated taps
                        // cannot request the same next page twice.
                        0 -> if (hasMoreCoursesPages) {
                            HRButton(
                                text = if (isLoading) "Memuat..." else "Muat Lebih Banyak",
                                onClick = { vm.loadNextCoursesPage() },
                                enabled = !isLoading,
                                modifier = Modifier.padding(horizontal = 16.dp, vertical = 8.dp)
                            )
                        }
                        // This mirrors the courses button but uses the enrolments paging flag and
                        // loader.
                        1 -> if (hasMoreEnrolmentsPages) {
                            HRButton(
                                text = if (isLoading) "Memuat..." else "Muat Lebih Banyak",
                                onClick = { vm.loadNextEnrolmentsPage() },
                                enabled = !isLoading,
                                modifier = Modifier.padding(horizontal = 16.dp, vertical = 8.dp)
                            )
                        }
                    }
                }
            }
        }
    }
}
