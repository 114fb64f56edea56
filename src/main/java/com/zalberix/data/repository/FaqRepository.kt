/*
 * Loads FAQ entries from the API and returns them as a Result instead of throwing.
 */
package com.zalberix.data.repository

import com.zalberix.data.api.ApiConfig
import com.zalberix.data.api.model.FaqItemDto

class FaqRepository {
    suspend fun getFaq(): Result<List<FaqItemDto>> = try {
        val envelope = ApiConfig.apiService.faq()
        // A successful response with null data gives an empty list, not a failure.
        if (envelope.success) Result.success(envelope.data.orEmpty())
        else Result.failure(Exception(envelope.message ?: "Gagal memuat FAQ"))
    } catch (e: Exception) {
        Result.failure(e)
    }
}
