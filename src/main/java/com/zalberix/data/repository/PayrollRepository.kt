/*
 * Fetches one page of payroll slips, optionally filtered by year and month, and returns the whole
 * envelope so callers also get its meta.
 */
package com.zalberix.data.repository

import com.zalberix.data.api.ApiConfig
import com.zalberix.data.api.model.ApiEnvelope
import com.zalberix.data.api.model.PayrollSlipDto

/**
 * Daftar slip payroll.
 * requiresBiometric mengikuti meta.requires_biometric dari respons terakhir.
 */
class PayrollRepository {

    /**
     * Changes only when a call returns; a thrown exception leaves the previous value in place.
     */
    var requiresBiometric: Boolean = false
        private set

    suspend fun getSlips(
        page: Int = 1,
        year: Int? = null,
        month: Int? = null,
    ): Result<ApiEnvelope<List<PayrollSlipDto>>> {
        return try {
            val env = ApiConfig.apiService.payrollSlips(page, year, month)
            // A missing meta or missing flag counts as false.
            requiresBiometric = env.meta?.requires_biometric == true
            Result.success(env)
        } catch (e: Exception) {
            Result.failure(e)
        }
    }
}
