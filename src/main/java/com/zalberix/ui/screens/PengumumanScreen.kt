/*
 * Shows the company announcement list under a top bar whose back action calls onBack. The view
 * model's list, loading, error and has-more flows are collected with the lifecycle. When error
 * holds a message, an error callout sits above the list. The list body gets the items, both
 * empty-state texts and vm::loadNextPage, and wraps each announcement in an HRCard. The id of the
 * open announcement lives in this screen's own state and is handed to every item.
 */
package com.zalberix.ui.screens

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import androidx.lifecycle.viewmodel.compose.viewModel
import com.zalberix.ui.components.BinaTopBar
import com.zalberix.ui.components.CalloutType
import com.zalberix.ui.components.HRCard
import com.zalberix.ui.components.InfoCallout
import com.zalberix.ui.viewmodel.PengumumanViewModel

/** Company announcements; one expanded at a time. */
@Composable
fun PengumumanScreen(onBack: () -> Unit, vm: PengumumanViewModel = viewModel()) {
    val announcements by vm.announcements.collectAsStateWithLifecycle()
    val isLoading by vm.isLoading.collectAsStateWithLifecycle()
    val error by vm.error.collectAsStateWithLifecycle()
    val hasMore by vm.hasMorePages.collectAsStateWithLifecycle()
    // Holds the id of the one open announcement, or null while all are closed. Every item receives
    // the same state object, so opening one replaces the previous id. It is kept with remember
    // only, so it is lost when the activity is recreated.
    val expandedId = remember { mutableStateOf<String?>(null) }

    Column(Modifier.fillMaxSize()) {
        BinaTopBar("Pengumuman", onBack)
        error?.let { InfoCallout(it, CalloutType.ERROR, Modifier.padding(16.dp)) }
        PagedListBody(announcements, isLoading, hasMore, "Belum ada pengumuman", "Pengumuman perusahaan akan muncul di sini", vm::loadNextPage) {
            HRCard { PengumumanItemContent(it, expandedId) }
        }
    }
}
