/*
 * Reveals sensitive data on request: reveal sends the password to the repository and publishes
 * data, loading and error through read-only flows, while hide and clearError reset them.
 */
package com.zalberix.ui.viewmodel

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.zalberix.data.api.model.SensitiveDataDto
import com.zalberix.data.repository.BenefitRepository
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.launch

/**
 * Manages the sensitive data reveal flow.
 * The user must re-enter their password to load the data.
 */
class SensitiveDataViewModel : ViewModel() {

    private val repo = BenefitRepository()

    private val _sensitiveData = MutableStateFlow<SensitiveDataDto?>(null)
    val sensitiveData: StateFlow<SensitiveDataDto?> = _sensitiveData.asStateFlow()

    private val _isLoading = MutableStateFlow(false)
    val isLoading: StateFlow<Boolean> = _isLoading.asStateFlow()

    private val _error = MutableStateFlow<String?>(null)
    val error: StateFlow<String?> = _error.asStateFlow()

    fun reveal(password: String) {
        viewModelScope.launch {
            _isLoading.value = true
            // A failure stores its message, which may be null, and keeps any earlier data.
            val result = repo.getSensitiveData(password)
            result.onSuccess { _sensitiveData.value = it }
                .onFailure { _error.value = it.message }
            // Runs after either branch, so loading ends on success or failure.
            _isLoading.value = false
        }
    }

    /** Clear sensitive data from memory immediately. */
    fun hide() {
        // Collectors see no data until reveal succeeds again.
        _sensitiveData.value = null
    }

    /**
     * Reveal never resets the error, so it stays until this is called.
     */
    fun clearError() { _error.value = null }
}
