/*
 * Pages the survey list from EngagementRepository through PagedListViewModel. init loads page one,
 * and surveys exposes the loaded items.
 */
package com.zalberix.ui.viewmodel

import com.zalberix.data.api.model.SurveyDto
import com.zalberix.data.repository.EngagementRepository
import kotlinx.coroutines.flow.StateFlow

class EngagementViewModel : PagedListViewModel<SurveyDto>() {
    private val repo = EngagementRepository()

    val surveys: StateFlow<List<SurveyDto>> = items

    init { load() }

    override suspend fun fetchPage(page: Int) = repo.getSurveys(page)
}
