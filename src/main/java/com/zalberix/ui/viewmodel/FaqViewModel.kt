/*
 * Holds the FAQ list, fetched in a single unpaged call when the view model is created and again on
 * each load.
 */
package com.zalberix.ui.viewmodel

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.zalberix.data.api.model.FaqItemDto
import com.zalberix.data.repository.FaqRepository
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.launch

class FaqViewModel : ViewModel() {
    private val repo = FaqRepository()

    private val _items = MutableStateFlow<List<FaqItemDto>>(emptyList())
    val items: StateFlow<List<FaqItemDto>> = _items.asStateFlow()

    private val _isLoading = MutableStateFlow(false)
    val isLoading: StateFlow<Boolean> = _isLoading.asStateFlow()

    private val _error = MutableStateFlow<String?>(null)
    val error: StateFlow<String?> = _error.asStateFlow()

    init { load() }

    fun load() {
        viewModelScope.launch {
            _isLoading.value = true
            // After a failure the previous items remain and error keeps its message until
            // clearError runs. A later success does not clear an earlier error.
            repo.getFaq().onSuccess { _items.value = it }.onFailure { _error.value = it.message }
            _isLoading.value = false
        }
    }

    fun clearError() { _error.value = null }
}
