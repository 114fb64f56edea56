/*
 * Keeps the paged reimbursement claims, submits a new claim with one expense and loads the detail
 * of one claim on demand. submit stores its Result in submitResult and, on success, reloads the
 * list from page one. loadDetail fills selectedDetail. Each of these flows is cleared by its own
 * clear function.
 */
package com.zalberix.ui.viewmodel

import androidx.lifecycle.viewModelScope
import com.zalberix.data.api.model.ReimbursementClaimDto
import com.zalberix.data.api.model.ReimbursementItemRequest
import com.zalberix.data.repository.ReimbursementRepository
import java.io.File
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.launch

class ReimbursementViewModel : PagedListViewModel<ReimbursementClaimDto>() {
    private val repo = ReimbursementRepository()

    val claims: StateFlow<List<ReimbursementClaimDto>> = items

    private val _submitResult = MutableStateFlow<Result<ReimbursementClaimDto>?>(null)
    val submitResult: StateFlow<Result<ReimbursementClaimDto>?> = _submitResult.asStateFlow()

    private val _selectedDetail = MutableStateFlow<ReimbursementClaimDto?>(null)
    val selectedDetail: StateFlow<ReimbursementClaimDto?> = _selectedDetail.asStateFlow()

    init { load() }

    override suspend fun fetchPage(page: Int) = repo.getClaims(page)

    /** Submits one expense as a claim titled [title]; the optional [receipt] is uploaded with it. */
    fun submit(title: String, category: String, amount: Long, expenseDate: String, receipt: File? = null) {
        viewModelScope.launch {
            _isLoading.value = true
            // Clearing error first means any message shown afterwards belongs to this submission.
            // A failure is written to both error and submitResult.
            _error.value = null
            // title goes both to the claim and into the single item request, which also carries
            // amount, expenseDate and category.
            val result = repo.submit(title, ReimbursementItemRequest(title, amount, expenseDate, category), receipt)
            result.onFailure { _error.value = it.message }
            _isLoading.value = false
            _submitResult.value = result
            if (result.isSuccess) load()
        }
    }

    fun loadDetail(id: String) {
        viewModelScope.launch {
            _isLoading.value = true
            // A failed fetch leaves any earlier selectedDetail in place.
            repo.getClaim(id).onSuccess { _selectedDetail.value = it }.onFailure { _error.value = it.message }
            _isLoading.value = false
        }
    }

    fun clearSubmitResult() { _submitResult.value = null }
    fun clearDetail() { _selectedDetail.value = null }
}
