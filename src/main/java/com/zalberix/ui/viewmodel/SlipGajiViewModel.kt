/*
 * Keeps the paged payroll slips, whether the latest fetch asked for biometric protection, and the
 * outcome of a password check made through AuthRepository.
 */
package com.zalberix.ui.viewmodel

import androidx.lifecycle.viewModelScope
import com.zalberix.data.api.model.PayrollSlipDto
import com.zalberix.data.repository.AuthRepository
import com.zalberix.data.repository.PayrollRepository
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.launch

class SlipGajiViewModel : PagedListViewModel<PayrollSlipDto>() {
    private val repo = PayrollRepository()
    private val authRepo = AuthRepository()

    val slips: StateFlow<List<PayrollSlipDto>> = items

    /** Follows meta.requires_biometric of the latest page. */
    private val _requiresBiometric = MutableStateFlow(false)
    val requiresBiometric: StateFlow<Boolean> = _requiresBiometric.asStateFlow()

    /** True or false once the password is checked; null while nothing is checked. */
    private val _verifyResult = MutableStateFlow<Boolean?>(null)
    val verifyResult: StateFlow<Boolean?> = _verifyResult.asStateFlow()

    init { load() }

    override suspend fun fetchPage(page: Int) =
        repo.getSlips(page).also { _requiresBiometric.value = repo.requiresBiometric }

    fun verifyPassword(password: String) {
        viewModelScope.launch {
            _isLoading.value = true
            // false means the password was checked and rejected. A failed request leaves
            // verifyResult null and sets error instead.
            authRepo.verifyPassword(password)
                .onSuccess { _verifyResult.value = it }
                .onFailure { _error.value = it.message }
            _isLoading.value = false
        }
    }

    /**
     * Resets to null so the next check is seen as new.
     */
    fun clearVerifyResult() { _verifyResult.value = null }
}
