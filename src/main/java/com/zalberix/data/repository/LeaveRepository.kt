/*
 * Wraps the leave and overtime endpoints in apiCall. The paged lists keep the envelope for its
 * meta, while balances are unwrapped to a plain list.
 */
package com.zalberix.data.repository

import com.zalberix.data.api.ApiConfig
import com.zalberix.data.api.model.ApiEnvelope
import com.zalberix.data.api.model.LeaveApplicationDto
import com.zalberix.data.api.model.LeaveBalanceDto
import com.zalberix.data.api.model.OvertimeRequestDto

/** Leave applications and balances, and overtime requests. */
class LeaveRepository {
    suspend fun getApplications(page: Int = 1): Result<ApiEnvelope<List<LeaveApplicationDto>>> =
        apiCall("Gagal memuat data cuti") { ApiConfig.apiService.leaveApplications(page) }

    /**
     * A null data becomes an empty list, so a missing payload reads as no balances rather than as
     * an error.
     */
    suspend fun getBalances(): Result<List<LeaveBalanceDto>> =
        apiCall("Gagal memuat saldo cuti") { ApiConfig.apiService.leaveBalances().data.orEmpty() }

    suspend fun getOvertimeRequests(page: Int = 1): Result<ApiEnvelope<List<OvertimeRequestDto>>> =
        apiCall("Gagal memuat data lembur") { ApiConfig.apiService.overtimeRequests(page) }
}
