/*
 * Loads holidays and the employee's shift assignments in one coroutine. Each is exposed as its own
 * flow, and both share one loading flag and one error flow.
 */
package com.zalberix.ui.viewmodel

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.zalberix.data.api.model.HolidayDto
import com.zalberix.data.api.model.ShiftAssignmentDto
import com.zalberix.data.repository.CalendarRepository
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.launch

/** The company holidays of every year and all of the employee's shift assignments. */
class KalenderViewModel : ViewModel() {
    private val repo = CalendarRepository()

    private val _holidays = MutableStateFlow<List<HolidayDto>>(emptyList())
    val holidays: StateFlow<List<HolidayDto>> = _holidays.asStateFlow()

    private val _shiftAssignments = MutableStateFlow<List<ShiftAssignmentDto>>(emptyList())
    val shiftAssignments: StateFlow<List<ShiftAssignmentDto>> = _shiftAssignments.asStateFlow()

    private val _isLoading = MutableStateFlow(false)
    val isLoading: StateFlow<Boolean> = _isLoading.asStateFlow()

    private val _error = MutableStateFlow<String?>(null)
    val error: StateFlow<String?> = _error.asStateFlow()

    init { load() }

    /**
     * The two requests run one after the other, not in parallel, so isLoading stays true until
     * both have finished. A failed holiday fetch still lets the shift fetch run. Each list is
     * replaced only on its own success. If both fail, error ends up with the second message.
     */
    fun load() {
        viewModelScope.launch {
            _isLoading.value = true
            repo.getHolidays()
                .onSuccess { _holidays.value = it }.onFailure { _error.value = it.message }
            repo.getMyShiftAssignments()
                .onSuccess { _shiftAssignments.value = it }.onFailure { _error.value = it.message }
            _isLoading.value = false
        }
    }

    fun clearError() { _error.value = null }
}
