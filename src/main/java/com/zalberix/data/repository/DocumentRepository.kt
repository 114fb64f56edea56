/*
 * Loads the user's documents and keeps the biometric flag from the latest response for callers to
 * read afterward.
 */
package com.zalberix.data.repository

import com.zalberix.data.api.ApiConfig
import com.zalberix.data.api.model.DocumentDto

class DocumentRepository {

    var requiresBiometric: Boolean = false
        private set

    suspend fun getMyDocuments(): Result<List<DocumentDto>> =
        try {
            val env = ApiConfig.apiService.myDocuments()
            // This is set before the success check, so a failed envelope still updates it; absent
            // meta gives false.
            requiresBiometric = env.meta?.requires_biometric == true
            if (env.success) Result.success(env.data ?: emptyList())
            else Result.failure(Exception(env.message ?: "Gagal memuat dokumen"))
        } catch (e: Exception) {
            Result.failure(e)
        }
}
