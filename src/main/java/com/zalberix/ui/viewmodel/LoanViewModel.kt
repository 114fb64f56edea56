/*
 * Keeps the paged loan list and creates or cancels loans. Both actions share runAndReload, which
 * stores each call's Result in that action's own flow until the matching clear function runs.
 */
package com.zalberix.ui.viewmodel

import androidx.lifecycle.viewModelScope
import com.zalberix.data.api.model.CreateLoanRequest
import com.zalberix.data.api.model.LoanDto
import com.zalberix.data.repository.LoanRepository
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.launch

class LoanViewModel : PagedListViewModel<LoanDto>() {
    private val repo = LoanRepository()

    val loans: StateFlow<List<LoanDto>> = items

    /**
     * Null until a create finishes. After that it holds that call's Result, whether success or
     * failure.
     */
    private val _createResult = MutableStateFlow<Result<LoanDto>?>(null)
    val createResult: StateFlow<Result<LoanDto>?> = _createResult.asStateFlow()

    private val _cancelResult = MutableStateFlow<Result<LoanDto>?>(null)
    val cancelResult: StateFlow<Result<LoanDto>?> = _cancelResult.asStateFlow()

    init { load() }

    override suspend fun fetchPage(page: Int) = repo.getLoans(page)

    fun createLoan(request: CreateLoanRequest) = runAndReload(_createResult) { repo.createLoan(request) }

    fun cancelLoan(id: String) = runAndReload(_cancelResult) { repo.cancelLoan(id) }

    fun clearCreateResult() { _createResult.value = null }
    fun clearCancelResult() { _cancelResult.value = null }

    /** A successful change reloads the list, so it shows the loan as the server now holds it. */
    private fun runAndReload(target: MutableStateFlow<Result<LoanDto>?>, call: suspend () -> Result<LoanDto>) {
        viewModelScope.launch {
            _isLoading.value = true
            val result = call()
            // Loading is switched off before the result is published. A failure reaches only the
            // target flow, never error.
            _isLoading.value = false
            target.value = result
            // load fetches page one again and replaces the list. Pages appended earlier by
            // loadNextPage are dropped, and hasMorePages is reset from the new meta.
            if (result.isSuccess) load()
        }
    }
}
