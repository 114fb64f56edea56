/*
 * Loads tenant settings as a Result. A null data field or any thrown error becomes a failure.
 */
package com.zalberix.data.repository

import com.zalberix.data.api.ApiConfig
import com.zalberix.data.api.model.TenantSettingsDto

class SettingsRepository {
    suspend fun getTenantSettings(): Result<TenantSettingsDto> = try {
        val env = ApiConfig.apiService.tenantSettings()
        Result.success(env.data ?: throw Exception("Respon server kosong"))
    } catch (e: Exception) {
        Result.failure(e)
    }
}
