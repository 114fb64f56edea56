/*
 * Pages overtime requests from LeaveRepository through PagedListViewModel. init loads page one,
 * and requests exposes the loaded items.
 */
package com.zalberix.ui.viewmodel

import com.zalberix.data.api.model.OvertimeRequestDto
import com.zalberix.data.repository.LeaveRepository
import kotlinx.coroutines.flow.StateFlow

class LemburViewModel : PagedListViewModel<OvertimeRequestDto>() {
    private val repo = LeaveRepository()

    val requests: StateFlow<List<OvertimeRequestDto>> = items

    init { load() }

    override suspend fun fetchPage(page: Int) = repo.getOvertimeRequests(page)
}
