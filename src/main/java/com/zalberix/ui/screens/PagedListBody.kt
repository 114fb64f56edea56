package com.zalberix.ui.screens

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import com.zalberix.ui.components.EmptyState
import com.zalberix.ui.components.HRButton
import com.zalberix.ui.components.SkeletonListScreen

/** The list part of a paged screen: skeleton on a first load, empty state, cards and "Muat Lebih Banyak". */
@Composable
internal fun <T> ColumnScope.PagedListBody(
    items: List<T>,
    isLoading: Boolean,
    hasMore: Boolean,
    emptyTitle: String,
    emptySubtitle: String,
    onLoadMore: () -> Unit,
    itemContent: @Composable (T) -> Unit,
) {
    when {
        isLoading && items.isEmpty() -> SkeletonListScreen()
        items.isEmpty() -> EmptyState(emptyTitle, emptySubtitle, Modifier.weight(1f))
        else -> Column(Modifier.weight(1f)) {
            LazyColumn(Modifier.weight(1f), contentPadding = PaddingValues(16.dp), verticalArrangement = Arrangement.spacedBy(8.dp)) {
                items(items) { itemContent(it) }
            }
            if (hasMore) {
                HRButton(if (isLoading) "Memuat..." else "Muat Lebih Banyak", onLoadMore, Modifier.padding(horizontal = 16.dp, vertical = 8.dp), enabled = !isLoading)
            }
        }
    }
}
