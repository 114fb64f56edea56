/*
 * Loads one survey for taking and submits its answers. Unlike the list view models it has no init
 * load. surveyTake therefore stays null until load is called with a survey id.
 */
package com.zalberix.ui.viewmodel

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.zalberix.data.api.model.SurveyAnswerRequest
import com.zalberix.data.api.model.SurveyTakeDto
import com.zalberix.data.repository.EngagementRepository
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.launch

class SurveyDetailViewModel : ViewModel() {
    private val repo = EngagementRepository()

    private val _surveyTake = MutableStateFlow<SurveyTakeDto?>(null)
    val surveyTake: StateFlow<SurveyTakeDto?> = _surveyTake.asStateFlow()

    private val _isLoading = MutableStateFlow(false)
    val isLoading: StateFlow<Boolean> = _isLoading.asStateFlow()

    private val _error = MutableStateFlow<String?>(null)
    val error: StateFlow<String?> = _error.asStateFlow()

    private val _submitResult = MutableStateFlow<Result<Unit>?>(null)
    val submitResult: StateFlow<Result<Unit>?> = _submitResult.asStateFlow()

    fun load(id: String) {
        viewModelScope.launch {
            _isLoading.value = true
            // A failed fetch leaves any previously loaded survey in place and only sets error.
            repo.getSurveyTake(id).onSuccess { _surveyTake.value = it }.onFailure { _error.value = it.message }
            _isLoading.value = false
        }
    }

    fun submit(id: String, answers: List<SurveyAnswerRequest>) {
        viewModelScope.launch {
            _isLoading.value = true
            // onFailure returns the same Result, so submitResult receives it unchanged whether it
            // succeeded or failed. A failure is also copied into error.
            _submitResult.value = repo.submitSurvey(id, answers).onFailure { _error.value = it.message }
            _isLoading.value = false
        }
    }

    /**
     * Returns submitResult to null, so the next submission is seen as a new outcome.
     */
    fun clearSubmitResult() { _submitResult.value = null }
}
