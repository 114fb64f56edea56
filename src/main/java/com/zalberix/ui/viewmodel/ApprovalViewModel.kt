/*
 * Keeps the pending approvals, paged through PagedListViewModel, and approves or rejects one
 * request at a time. Both decisions go through decide, which publishes the server's returned copy
 * in detail and swaps that copy into the loaded list by id instead of refetching.
 */
package com.zalberix.ui.viewmodel

import androidx.lifecycle.viewModelScope
import com.zalberix.data.api.model.ApprovalDto
import com.zalberix.data.repository.ApprovalRepository
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.launch

class ApprovalViewModel : PagedListViewModel<ApprovalDto>() {
    private val repo = ApprovalRepository()

    val approvals: StateFlow<List<ApprovalDto>> = items

    /** The request last approved or rejected, as the server now holds it. */
    private val _detail = MutableStateFlow<ApprovalDto?>(null)
    val detail: StateFlow<ApprovalDto?> = _detail.asStateFlow()

    init { load() }

    override suspend fun fetchPage(page: Int) = repo.getPending(page)

    fun approve(id: String, notes: String?) = decide { repo.approve(id, notes) }

    fun reject(id: String, notes: String?) = decide { repo.reject(id, notes) }

    fun clearDetail() { _detail.value = null }

    /**
     * The item stays in the list with the returned content; it is not removed. On failure only
     * error changes. If the returned id matches no loaded item, the list stays the same.
     */
    private fun decide(call: suspend () -> Result<ApprovalDto>) {
        viewModelScope.launch {
            _isLoading.value = true
            call().onSuccess { done ->
                _detail.value = done
                _items.value = _items.value.map { if (it.id == done.id) done else it }
            }.onFailure { _error.value = it.message }
            _isLoading.value = false
        }
    }
}
