/*
 * Loads the employee's asset assignments through apiCall; a null status sends no status filter.
 */
package com.zalberix.data.repository

import com.zalberix.data.api.ApiConfig
import com.zalberix.data.api.model.ApiEnvelope
import com.zalberix.data.api.model.AssetAssignmentDto

class AssetRepository {
    suspend fun getMyAssets(page: Int = 1, status: String? = null): Result<ApiEnvelope<List<AssetAssignmentDto>>> =
        apiCall("Gagal memuat aset") { ApiConfig.apiService.myAssets(page, status) }
}
