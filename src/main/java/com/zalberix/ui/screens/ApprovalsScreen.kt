package com.zalberix.ui.screens

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import androidx.lifecycle.viewmodel.compose.viewModel
import com.zalberix.ui.components.CalloutType
import com.zalberix.ui.components.BinaTopBar
import com.zalberix.ui.components.HRCard
import com.zalberix.ui.components.InfoCallout
import com.zalberix.ui.components.statusLabel
import com.zalberix.ui.viewmodel.ApprovalViewModel

/** Requests waiting for the employee's decision; each card approves or rejects with optional notes. */
@Composable
fun ApprovalsScreen(onBack: () -> Unit, vm: ApprovalViewModel = viewModel()) {
    val approvals by vm.approvals.collectAsStateWithLifecycle()
    val isLoading by vm.isLoading.collectAsStateWithLifecycle()
    val error by vm.error.collectAsStateWithLifecycle()
    val hasMore by vm.hasMorePages.collectAsStateWithLifecycle()
    val detail by vm.detail.collectAsStateWithLifecycle()

    DisposableEffect(vm) { ApprovalDetailDisposable(vm) }

    Column(Modifier.fillMaxSize()) {
        BinaTopBar("Persetujuan", onBack)
        detail?.let {
            InfoCallout("${it.title ?: readableApprovalType(it.approvableType)}: ${statusLabel(it.status)}", CalloutType.SUCCESS, Modifier.padding(16.dp))
        }
        error?.let { InfoCallout(it, CalloutType.ERROR, Modifier.padding(16.dp)) }
        PagedListBody(approvals, isLoading, hasMore, "Tidak ada pengajuan", "Pengajuan yang menunggu persetujuan Anda akan muncul di sini", vm::loadNextPage) { item ->
            // Each card owns its notes dialog, so opening one leaves the others closed.
            val notesDialog = remember(item.id) { mutableStateOf<String?>(null) }
            val notes = remember(item.id) { mutableStateOf("") }
            HRCard { ApprovalItemContent(item, notesDialog, notes, vm) }
        }
    }
}
