/*
 * Fetches the organization structure through the API service as a Result, turning thrown
 * exceptions into failures.
 */
package com.zalberix.data.repository

import com.zalberix.data.api.ApiConfig
import com.zalberix.data.api.model.OrgDepartmentDto

/**
 * Mengambil struktur organisasi.
 */
class OrgStructureRepository {

    suspend fun getOrgStructure(): Result<List<OrgDepartmentDto>> {
        return try {
            val res = ApiConfig.apiService.orgStructure()
            // Success with null data yields an empty list; otherwise the server message, or a
            // fixed fallback text, becomes the failure.
            if (res.success) Result.success(res.data ?: emptyList())
            else Result.failure(Exception(res.message ?: "Gagal memuat struktur organisasi"))
        } catch (e: Exception) {
            Result.failure(e)
        }
    }
}
