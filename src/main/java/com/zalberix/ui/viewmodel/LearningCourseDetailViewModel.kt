/*
 * Exposes a course's details, the user's enrolments, a loading flag, an error message and the last
 * progress-update result as read-only state flows. load runs the course request and then the
 * enrolment request in one coroutine. updateProgress stores the repository's Result for the screen
 * to read, and clearProgressResult resets it.
 */
package com.zalberix.ui.viewmodel

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope

import com.zalberix.data.api.model.LearningCourseDto
import com.zalberix.data.api.model.LearningEnrolmentDto
import com.zalberix.data.repository.LearningRepository

import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.launch

class LearningCourseDetailViewModel : ViewModel() {

    private val repo = LearningRepository()

    private val _course = MutableStateFlow<LearningCourseDto?>(null)
    val course: StateFlow<LearningCourseDto?> = _course.asStateFlow()

    private val _enrolments = MutableStateFlow<List<LearningEnrolmentDto>>(emptyList())
    val enrolments: StateFlow<List<LearningEnrolmentDto>> = _enrolments.asStateFlow()

    private val _isLoading = MutableStateFlow(false)
    val isLoading: StateFlow<Boolean> = _isLoading.asStateFlow()

    private val _error = MutableStateFlow<String?>(null)
    val error: StateFlow<String?> = _error.asStateFlow()

    private val _progressResult = MutableStateFlow<Result<LearningEnrolmentDto>?>(null)
    val progressResult: StateFlow<Result<LearningEnrolmentDto>?> = _progressResult.asStateFlow()

    fun load(id: String) {
        viewModelScope.launch {
            _isLoading.value = true
            // A failed course request keeps the previous course value and only sets the error,
            // which is null if the exception has no message.
            repo.getCourseDetail(id).onSuccess {
                _course.value = it
            }.onFailure {
                _error.value = it.message
            }
            // A null data list becomes an empty list.
            repo.getMyEnrolments().onSuccess { envelope ->
                _enrolments.value = envelope.data ?: emptyList()
            }.onFailure {
                // Errors while loading enrolments are not surfaced
            }
            // load and updateProgress share this flag, so whichever call finishes first clears it.
            _isLoading.value = false
        }
    }

    fun updateProgress(enrolmentId: String, pct: Int) {
        viewModelScope.launch {
            _isLoading.value = true
            _progressResult.value = repo.updateProgress(enrolmentId, pct)
            _isLoading.value = false
        }
    }

    fun clearProgressResult() { _progressResult.value = null }
    fun clearError() { _error.value = null }
}
