/*
 * Keeps the benefit screens' state: plan, enrolment and claim lists, a selected plan's detail, a
 * shared loading flag, the last error message, and the outcomes of enrol and claim actions, each
 * exposed as a read-only StateFlow. Data comes from BenefitRepository inside viewModelScope
 * coroutines. Each list pages independently through a current page counter and a last page count,
 * and a reset reload clears it back to page 1. Successful enrol and claim actions call load, so
 * all three lists restart from their first page.
 */
package com.zalberix.ui.viewmodel

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.zalberix.data.api.model.BenefitClaimDto
import com.zalberix.data.api.model.BenefitEnrolmentDto
import com.zalberix.data.api.model.BenefitPlanDetailDto
import com.zalberix.data.api.model.BenefitPlanDto
import com.zalberix.data.api.model.CreateBenefitClaimRequest
import com.zalberix.data.repository.BenefitRepository
import kotlinx.coroutines.launch
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow

class BenefitViewModel : ViewModel() {
    private val repo = BenefitRepository()

    private val _plans = MutableStateFlow<List<BenefitPlanDto>>(emptyList())
    val plans: StateFlow<List<BenefitPlanDto>> = _plans.asStateFlow()

    private val _enrolments = MutableStateFlow<List<BenefitEnrolmentDto>>(emptyList())
    val enrolments: StateFlow<List<BenefitEnrolmentDto>> = _enrolments.asStateFlow()

    private val _claims = MutableStateFlow<List<BenefitClaimDto>>(emptyList())
    val claims: StateFlow<List<BenefitClaimDto>> = _claims.asStateFlow()

    private val _isLoading = MutableStateFlow(false)
    val isLoading: StateFlow<Boolean> = _isLoading.asStateFlow()

    private val _error = MutableStateFlow<String?>(null)
    val error: StateFlow<String?> = _error.asStateFlow()

    private val _enrolResult = MutableStateFlow<Result<BenefitEnrolmentDto>?>(null)
    val enrolResult: StateFlow<Result<BenefitEnrolmentDto>?> = _enrolResult.asStateFlow()

    private val _claimResult = MutableStateFlow<Result<BenefitClaimDto>?>(null)
    val claimResult: StateFlow<Result<BenefitClaimDto>?> = _claimResult.asStateFlow()

    private val _selectedPlanDetail = MutableStateFlow<BenefitPlanDetailDto?>(null)
    val selectedPlanDetail: StateFlow<BenefitPlanDetailDto?> = _selectedPlanDetail.asStateFlow()

    /**
     * Each list's page counter holds the page most recently requested; the last-page value comes
     * from the latest successful response and starts at 1, so no next page can be requested until
     * a load succeeds.
     */
    private var plansPage = 1
    private var plansLastPage = 1
    private val _hasMorePlansPages = MutableStateFlow(false)
    val hasMorePlansPages: StateFlow<Boolean> = _hasMorePlansPages.asStateFlow()

    private var enrolmentsPage = 1
    private var enrolmentsLastPage = 1
    private val _hasMoreEnrolmentsPages = MutableStateFlow(false)
    val hasMoreEnrolmentsPages: StateFlow<Boolean> = _hasMoreEnrolmentsPages.asStateFlow()

    private var claimsPage = 1
    private var claimsLastPage = 1
    private val _hasMoreClaimsPages = MutableStateFlow(false)
    val hasMoreClaimsPages: StateFlow<Boolean> = _hasMoreClaimsPages.asStateFlow()

    init {
        load()
    }

    /**
     * The three fetches run one after another in a single coroutine, so isLoading stays true until
     * all of them finish; a failure in one only sets error and does not stop the others.
     */
    fun load() {
        viewModelScope.launch {
            _isLoading.value = true
            loadPlansPage(reset = true)
            loadEnrolmentsPage(reset = true)
            loadClaimsPage(reset = true)
            _isLoading.value = false
        }
    }

    /**
     * With reset true this starts again from page 1 with an empty list and replaces it with the
     * response; otherwise it appends the response to the pages already shown.
     */
    private suspend fun loadPlansPage(reset: Boolean) {
        if (reset) {
            plansPage = 1
            _plans.value = emptyList()
        }
        // A missing or non-positive last_page is treated as 1; for example, page 2 with last_page
        // 3 sets hasMorePlansPages to true, while page 3 sets it to false.
        repo.getPlans(plansPage).onSuccess { env ->
            plansLastPage = (env.meta?.last_page ?: 1).coerceAtLeast(1)
            _plans.value = if (reset) env.data ?: emptyList() else _plans.value + (env.data ?: emptyList())
            _hasMorePlansPages.value = plansPage < plansLastPage
        }.onFailure { if (!reset) plansPage--; _error.value = it.message }
    }

    /**
     * Enrolment paging follows the same reset, append and rollback rules as plans.
     */
    private suspend fun loadEnrolmentsPage(reset: Boolean) {
        if (reset) {
            enrolmentsPage = 1
            _enrolments.value = emptyList()
        }
        repo.getMyEnrolments(enrolmentsPage).onSuccess { env ->
            enrolmentsLastPage = (env.meta?.last_page ?: 1).coerceAtLeast(1)
            _enrolments.value = if (reset) env.data ?: emptyList() else _enrolments.value + (env.data ?: emptyList())
            _hasMoreEnrolmentsPages.value = enrolmentsPage < enrolmentsLastPage
        }.onFailure { if (!reset) enrolmentsPage--; _error.value = it.message }
    }

    /**
     * Claim paging follows the same reset, append and rollback rules as plans.
     */
    private suspend fun loadClaimsPage(reset: Boolean) {
        if (reset) {
            claimsPage = 1
            _claims.value = emptyList()
        }
        repo.getMyClaims(claimsPage).onSuccess { env ->
            claimsLastPage = (env.meta?.last_page ?: 1).coerceAtLeast(1)
            _claims.value = if (reset) env.data ?: emptyList() else _claims.value + (env.data ?: emptyList())
            _hasMoreClaimsPages.value = claimsPage < claimsLastPage
        }.onFailure { if (!reset) claimsPage--; _error.value = it.message }
    }

    /**
     * The counter is raised before the coroutine starts, so the page request uses the new value;
     * if that request fails, loadPlansPage lowers the counter again so the next call retries the
     * same page.
     */
    fun loadNextPlansPage() {
        if (plansPage < plansLastPage) {
            plansPage++
            viewModelScope.launch {
                _isLoading.value = true
                loadPlansPage(reset = false)
                _isLoading.value = false
            }
        }
    }

    /**
     * Enrolments advance under the same guard and early increment as plans.
     */
    fun loadNextEnrolmentsPage() {
        if (enrolmentsPage < enrolmentsLastPage) {
            enrolmentsPage++
            viewModelScope.launch {
                _isLoading.value = true
                loadEnrolmentsPage(reset = false)
                _isLoading.value = false
            }
        }
    }

    /**
     * Claims advance under the same guard and early increment as plans.
     */
    fun loadNextClaimsPage() {
        if (claimsPage < claimsLastPage) {
            claimsPage++
            viewModelScope.launch {
                _isLoading.value = true
                loadClaimsPage(reset = false)
                _isLoading.value = false
            }
        }
    }

    /**
     * A successful detail load also clears any earlier error, while a failure leaves the
     * previously selected detail as it was.
     */
    fun loadDetail(id: String) {
        viewModelScope.launch {
            _isLoading.value = true
            repo.getPlanDetail(id).onSuccess { _selectedPlanDetail.value = it; _error.value = null }
                .onFailure { _error.value = it.message }
            _isLoading.value = false
        }
    }
    /**
     * The Result is kept in enrolResult for the UI to react to, and only on success are all lists
     * reloaded from page 1 so the new enrolment can appear.
     */
    fun enrol(planId: String) {
        viewModelScope.launch {
            _isLoading.value = true
            _enrolResult.value = repo.enrol(planId)
            _isLoading.value = false
            if (_enrolResult.value?.isSuccess == true) load()
        }
    }
    /**
     * The claim outcome is kept in claimResult, and only a successful claim reloads every list
     * from page 1.
     */
    fun createClaim(enrolmentId: String, request: CreateBenefitClaimRequest) {
        viewModelScope.launch {
            _isLoading.value = true
            _claimResult.value = repo.createClaim(enrolmentId, request)
            _isLoading.value = false
            if (_claimResult.value?.isSuccess == true) load()
        }
    }
    /**
     * The UI clears these results after handling them so the same outcome is not handled twice.
     */
    fun clearEnrolResult() { _enrolResult.value = null }
    fun clearClaimResult() { _claimResult.value = null }
    fun clearDetail() { _selectedPlanDetail.value = null }
    fun clearError() { _error.value = null }
}
