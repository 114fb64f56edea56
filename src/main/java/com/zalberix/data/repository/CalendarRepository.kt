/*
 * Wraps the holiday and own-shift API calls, turning each response or thrown exception into a
 * Result.
 */
package com.zalberix.data.repository

import com.zalberix.data.api.ApiConfig
import com.zalberix.data.api.model.HolidayDto
import com.zalberix.data.api.model.ShiftAssignmentDto

class CalendarRepository {

    /**
     * Unlike the document call, this does not check the envelope's success flag.
     */
    suspend fun getHolidays(year: Int? = null): Result<List<HolidayDto>> = try {
        val env = ApiConfig.apiService.companyHolidays(year)
        // A null data field becomes an empty list rather than a failure.
        Result.success(env.data ?: emptyList())
    } catch (e: Exception) {
        Result.failure(e)
    }

    suspend fun getMyShiftAssignments(from: String? = null, to: String? = null): Result<List<ShiftAssignmentDto>> = try {
        val env = ApiConfig.apiService.myShiftAssignments(from, to)
        Result.success(env.data ?: emptyList())
    } catch (e: Exception) {
        Result.failure(e)
    }
}
