/*
 * Keeps the paged leave applications together with the leave balances. load is overridden so that
 * every reload, including the first one from init, also fetches the balances. They are fetched in
 * their own coroutine, which runs alongside the first-page fetch.
 */
package com.zalberix.ui.viewmodel

import androidx.lifecycle.viewModelScope
import com.zalberix.data.api.model.LeaveApplicationDto
import com.zalberix.data.api.model.LeaveBalanceDto
import com.zalberix.data.repository.LeaveRepository
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.launch

class CutiViewModel : PagedListViewModel<LeaveApplicationDto>() {
    private val repo = LeaveRepository()

    val applications: StateFlow<List<LeaveApplicationDto>> = items

    private val _balances = MutableStateFlow<List<LeaveBalanceDto>>(emptyList())
    val balances: StateFlow<List<LeaveBalanceDto>> = _balances.asStateFlow()

    init { load() }

    override suspend fun fetchPage(page: Int) = repo.getApplications(page)

    override fun load() {
        super.load()
        viewModelScope.launch {
            // Balances change only on success. A failure writes error, and because both coroutines
            // share that flow, it can overwrite a page-fetch message.
            repo.getBalances().onSuccess { _balances.value = it }.onFailure { _error.value = it.message }
        }
    }
}
