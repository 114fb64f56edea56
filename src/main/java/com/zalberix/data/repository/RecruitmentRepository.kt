/*
 * Fetches one page of job postings and wraps the outcome in a Result. HTTP errors become failures
 * carrying the server's JSON message when available, or a fallback naming the status code.
 */
package com.zalberix.data.repository

import com.zalberix.data.api.ApiConfig
import com.zalberix.data.api.model.ApiEnvelope
import com.zalberix.data.api.model.JobPostingDto
import org.json.JSONObject
import retrofit2.HttpException

class RecruitmentRepository {

    suspend fun getJobPostings(page: Int = 1): Result<ApiEnvelope<List<JobPostingDto>>> {
        return try {
            Result.success(ApiConfig.apiService.jobPostings(page = page))
        } catch (e: HttpException) {
            // If reading the error body throws, it counts as no body, so the fallback message is
            // used.
            val err = try {
                e.response()?.errorBody()?.string()
            } catch (ignored: Exception) {
                null
            }
            val msg = if (!err.isNullOrBlank()) {
                try {
                    // A JSON body without a message field yields the generic text, which has no
                    // status code.
                    JSONObject(err).optString("message", "Gagal memuat lowongan")
                } catch (ignored: Exception) {
                    // Error body is not JSON (e.g. an HTML error page)
                    "Gagal memuat lowongan (HTTP ${e.code()})"
                }
            } else {
                "Gagal memuat lowongan (HTTP ${e.code()})"
            }
            Result.failure(Exception(msg))
        } catch (e: Exception) {
            Result.failure(e)
        }
    }
}
