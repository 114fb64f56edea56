package com.zalberix.ui.screens

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyRow
import androidx.compose.foundation.lazy.items
import androidx.compose.material3.FilterChip
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.key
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
import com.zalberix.ui.viewmodel.AssetViewModel

/** Filter keys are the statuses the API filters by; "Semua" shows every assignment. */
private val assetFilterLabels = mapOf("Semua" to "Semua", "active" to "Aktif", "returned" to "Dikembalikan")

@Composable
fun AssetScreen(onBack: () -> Unit, vm: AssetViewModel = viewModel()) {
    val assignments by vm.assignments.collectAsStateWithLifecycle()
    val isLoading by vm.isLoading.collectAsStateWithLifecycle()
    val error by vm.error.collectAsStateWithLifecycle()
    val hasMore by vm.hasMorePages.collectAsStateWithLifecycle()
    val selectedFilter = remember { mutableStateOf("Semua") }

    Column(Modifier.fillMaxSize()) {
        BinaTopBar("Aset Saya", onBack)
        LazyRow(contentPadding = PaddingValues(horizontal = 16.dp, vertical = 8.dp), horizontalArrangement = Arrangement.spacedBy(8.dp)) {
            items(assetFilterLabels.keys.toList()) { filter ->
                FilterChip(
                    selected = selectedFilter.value == filter,
                    onClick = AssetFilterClick(filter, vm, selectedFilter),
                    label = { AssetFilterLabel(assetFilterLabels, filter).invoke() },
                )
            }
        }
        error?.let { InfoCallout(it, CalloutType.ERROR, Modifier.padding(horizontal = 16.dp)) }
        PagedListBody(assignments, isLoading, hasMore, "Belum ada aset", "Aset yang diserahkan kepada Anda akan muncul di sini", vm::loadNextPage) { dto ->
            key(AssetItemDefaultKey(dto)) {
                HRCard { AssetCardContent(dto.status == "returned", dto).invoke(this) }
            }
        }
    }
}
