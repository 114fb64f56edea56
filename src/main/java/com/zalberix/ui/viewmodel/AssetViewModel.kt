/*
 * Keeps a paged, status-filtered list of the user's asset assignments and exposes it as read-only
 * StateFlows, together with loading, error and more-pages flags. Creating the view model loads the
 * first page. A reset load clears the list and starts over, while loadNextPage appends the
 * following page. The page counter, the last page and the filter are shared between the two paths.
 */
package com.zalberix.ui.viewmodel

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.zalberix.data.api.model.AssetAssignmentDto
import com.zalberix.data.repository.AssetRepository
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.launch

class AssetViewModel : ViewModel() {
    private val repo = AssetRepository()

    private val _assignments = MutableStateFlow<List<AssetAssignmentDto>>(emptyList())
    val assignments: StateFlow<List<AssetAssignmentDto>> = _assignments.asStateFlow()

    private val _isLoading = MutableStateFlow(false)
    val isLoading: StateFlow<Boolean> = _isLoading.asStateFlow()

    private val _error = MutableStateFlow<String?>(null)
    val error: StateFlow<String?> = _error.asStateFlow()

    private var currentPage = 1
    /**
     * Taken from the response meta and raised to at least 1, so a missing or zero last_page ends
     * paging after page 1.
     */
    private var lastPage = 1
    private val _hasMorePages = MutableStateFlow(false)
    val hasMorePages: StateFlow<Boolean> = _hasMorePages.asStateFlow()

    private var currentStatus: String? = null
    private var loadJob: Job? = null

    init {
        load()
    }

    /**
     * The status is stored even when reset is false, so it also applies to later pages.
     */
    fun load(status: String? = null, reset: Boolean = true) {
        currentStatus = status
        if (reset) {
            // A request for the previous filter must not land in the new list.
            loadJob?.cancel()
            currentPage = 1
            _assignments.value = emptyList()
        }
        loadJob = viewModelScope.launch {
            _isLoading.value = true
            repo.getMyAssets(page = currentPage, status = currentStatus).fold(
                onSuccess = { response ->
                    lastPage = (response.meta?.last_page ?: 1).coerceAtLeast(1)
                    val newItems = response.data ?: emptyList()
                    _assignments.value = if (reset) newItems else _assignments.value + newItems
                    _hasMorePages.value = currentPage < lastPage
                },
                // A failed next page steps the counter back, so asking again fetches the same page.
                onFailure = { if (!reset) currentPage--; _error.value = it.message }
            )
            _isLoading.value = false
        }
    }

    fun loadNextPage() {
        // While a page is still loading, the next one waits, so pages come in order.
        if (currentPage < lastPage && !_isLoading.value) {
            // Incremented before load, since the fetch reads currentPage.
            currentPage++
            load(status = currentStatus, reset = false)
        }
    }

    /**
     * A successful load does not clear the error, so the UI must call this.
     */
    fun clearError() { _error.value = null }
}
