/*
 * Acts as the base for the paged lists. A subclass supplies fetchPage and exposes items under its
 * own name. This class keeps the list, the loading flag, the error, the has-more flag and the page
 * bookkeeping.
 */
package com.zalberix.ui.viewmodel

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.zalberix.data.api.model.ApiEnvelope
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.launch

/**
 * A list that the API pages: load() fetches the first page, loadNextPage() appends the next one
 * while meta.last_page says there is more.
 */
abstract class PagedListViewModel<T> : ViewModel() {
    protected val _items = MutableStateFlow<List<T>>(emptyList())
    protected val items: StateFlow<List<T>> = _items.asStateFlow()

    protected val _isLoading = MutableStateFlow(false)
    val isLoading: StateFlow<Boolean> = _isLoading.asStateFlow()

    protected val _error = MutableStateFlow<String?>(null)
    val error: StateFlow<String?> = _error.asStateFlow()

    private val _hasMorePages = MutableStateFlow(false)
    val hasMorePages: StateFlow<Boolean> = _hasMorePages.asStateFlow()

    /**
     * Page numbers start at 1. Both values change only when a fetch succeeds, so a failed page can
     * simply be asked for again.
     */
    private var currentPage = 1
    private var lastPage = 1

    protected abstract suspend fun fetchPage(page: Int): Result<ApiEnvelope<List<T>>>

    open fun load() = loadPage(1)

    fun loadNextPage() {
        // Example: once page 2 of 3 has loaded, currentPage is 2 and lastPage is 3, so this
        // fetches page 3. After that it does nothing.
        if (currentPage < lastPage) loadPage(currentPage + 1)
    }

    fun clearError() { _error.value = null }

    private fun loadPage(page: Int) {
        viewModelScope.launch {
            _isLoading.value = true
            fetchPage(page).onSuccess { env ->
                currentPage = page
                // A missing meta or last_page counts as one page, and values of zero or below are
                // raised to 1.
                lastPage = (env.meta?.last_page ?: 1).coerceAtLeast(1)
                val incoming = env.data ?: emptyList()
                // Page 1 replaces the list and any later page is appended, so calling load again
                // drops appended pages.
                _items.value = if (page == 1) incoming else _items.value + incoming
                _hasMorePages.value = currentPage < lastPage
            }.onFailure { _error.value = it.message }
            _isLoading.value = false
        }
    }
}
