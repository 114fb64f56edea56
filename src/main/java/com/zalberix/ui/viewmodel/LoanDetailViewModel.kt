package com.zalberix.ui.viewmodel

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope

import com.zalberix.data.api.model.LoanDetailDto
import com.zalberix.data.repository.LoanRepository

import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.launch

class LoanDetailViewModel : ViewModel() {

    private val repo = LoanRepository()

    private val _loan = MutableStateFlow<LoanDetailDto?>(null)
    val loan: StateFlow<LoanDetailDto?> = _loan.asStateFlow()

    private val _isLoading = MutableStateFlow(false)
    val isLoading: StateFlow<Boolean> = _isLoading.asStateFlow()

    private val _error = MutableStateFlow<String?>(null)
    val error: StateFlow<String?> = _error.asStateFlow()

    fun load(id: String) {
        viewModelScope.launch {
            _isLoading.value = true

            repo.getLoanDetail(id).onSuccess { detail ->

                _loan.value = detail
                _error.value = null

            }.onFailure {

                // A failure keeps the previously loaded loan, so stale data can show next to the
                // error. The message may be null.
                _error.value = it.message
            }

            // Reached after success or failure, so the loading flag clears either way.
            _isLoading.value = false
        }
    }

    fun clearError() {
        _error.value = null
    }
}
