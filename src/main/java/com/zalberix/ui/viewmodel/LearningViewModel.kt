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

/**
 * Learning / Online Courses — ViewModel.
 *
 * Browses courses and lets the user enrol; also surfaces
 * the user's own enrolments. Paginated — further pages are
 * fetched via `loadNextCoursesPage()` / `loadNextEnrolmentsPage()`.
 */
class LearningViewModel : ViewModel() {

    private val repo = LearningRepository()

    private val _courses = MutableStateFlow<List<LearningCourseDto>>(emptyList())
    val courses: StateFlow<List<LearningCourseDto>> = _courses.asStateFlow()

    private val _enrolments = MutableStateFlow<List<LearningEnrolmentDto>>(emptyList())
    val enrolments: StateFlow<List<LearningEnrolmentDto>> = _enrolments.asStateFlow()

    private val _isLoading = MutableStateFlow(false)
    val isLoading: StateFlow<Boolean> = _isLoading.asStateFlow()

    private val _error = MutableStateFlow<String?>(null)
    val error: StateFlow<String?> = _error.asStateFlow()

    private val _enrolResult = MutableStateFlow<Result<LearningEnrolmentDto>?>(null)
    val enrolResult: StateFlow<Result<LearningEnrolmentDto>?> = _enrolResult.asStateFlow()

    // Pagination — courses and enrolments are paged independently.
    private var coursesPage: Int = 1
    private var coursesLastPage: Int = 1
    private val _hasMoreCoursesPages = MutableStateFlow(false)
    val hasMoreCoursesPages: StateFlow<Boolean> = _hasMoreCoursesPages.asStateFlow()

    private var enrolmentsPage: Int = 1
    private var enrolmentsLastPage: Int = 1
    private val _hasMoreEnrolmentsPages = MutableStateFlow(false)
    val hasMoreEnrolmentsPages: StateFlow<Boolean> = _hasMoreEnrolmentsPages.asStateFlow()

    init { load() }

    fun load() {
        viewModelScope.launch {
            _isLoading.value = true
            loadCoursesPage(reset = true)
            // Runs after the courses fetch finishes, whether or not that fetch succeeded.
            loadEnrolmentsPage(reset = true)
            _isLoading.value = false
        }
    }

    private suspend fun loadCoursesPage(reset: Boolean) {
        // A reset empties the list before fetching, so a failed reload leaves it empty rather than
        // showing old items.
        if (reset) { coursesPage = 1; _courses.value = emptyList() }
        repo.getCourses(coursesPage)
            .onSuccess { env ->
                coursesLastPage = (env.meta?.last_page ?: 1).coerceAtLeast(1)
                // A missing data field counts as an empty page; a missing or non-positive
                // last_page is taken as 1, which ends paging.
                val incoming = env.data ?: emptyList()
                // Non-reset pages are appended in fetch order after the items already held.
                _courses.value = if (reset) incoming else _courses.value + incoming
                _hasMoreCoursesPages.value = coursesPage < coursesLastPage
            }
            .onFailure { if (!reset) coursesPage--; _error.value = it.message }
    }

    private suspend fun loadEnrolmentsPage(reset: Boolean) {
        if (reset) { enrolmentsPage = 1; _enrolments.value = emptyList() }
        // Failures here never set the error state; the list keeps its current contents.
        repo.getMyEnrolments(enrolmentsPage)
            .onSuccess { env ->
                enrolmentsLastPage = (env.meta?.last_page ?: 1).coerceAtLeast(1)
                val incoming = env.data ?: emptyList()
                _enrolments.value = if (reset) incoming else _enrolments.value + incoming
                _hasMoreEnrolmentsPages.value = enrolmentsPage < enrolmentsLastPage
            }
            .onFailure { if (!reset) enrolmentsPage-- /* enrolment errors are ignored */ }
    }

    fun loadNextCoursesPage() {
        if (coursesPage < coursesLastPage) {
            // The counter advances before the fetch, so loadCoursesPage requests the new page
            // number, and steps back if that fetch fails. The guard uses last_page from the
            // latest successful response.
            coursesPage++
            viewModelScope.launch {
                _isLoading.value = true
                loadCoursesPage(reset = false)
                _isLoading.value = false
            }
        }
    }

    fun loadNextEnrolmentsPage() {
        if (enrolmentsPage < enrolmentsLastPage) {
            // Same as courses: the page number advances first, then that page is fetched and
            // appended.
            enrolmentsPage++
            viewModelScope.launch {
                _isLoading.value = true
                loadEnrolmentsPage(reset = false)
                _isLoading.value = false
            }
        }
    }

    fun enrol(courseId: String) {
        viewModelScope.launch {
            _isLoading.value = true
            _enrolResult.value = repo.enrolCourse(courseId)
            _isLoading.value = false
            // A successful enrolment reloads both lists from page 1.
            if (_enrolResult.value?.isSuccess == true) load()   // refresh courses and enrolments
        }
    }

    fun clearEnrolResult() { _enrolResult.value = null }
    fun clearError() { _error.value = null }
}
