/*
 * Calls the survey endpoints and maps their outcomes to Result; listing returns the whole
 * envelope, so callers keep its fields beyond data.
 */
package com.zalberix.data.repository

import com.zalberix.data.api.ApiConfig
import com.zalberix.data.api.model.ApiEnvelope
import com.zalberix.data.api.model.SubmitSurveyRequest
import com.zalberix.data.api.model.SurveyAnswerRequest
import com.zalberix.data.api.model.SurveyDto
import com.zalberix.data.api.model.SurveyTakeDto
import retrofit2.HttpException

class EngagementRepository {
    suspend fun getSurveys(page: Int = 1): Result<ApiEnvelope<List<SurveyDto>>> = try {
        Result.success(ApiConfig.apiService.surveys(page))
    } catch (e: Exception) { Result.failure(e) }

    suspend fun getSurveyTake(id: String): Result<SurveyTakeDto> = try {
        val env = ApiConfig.apiService.surveyTake(id)
        // A null payload is thrown and caught below, so it ends up as a failure.
        Result.success(env.data ?: throw Exception("Data kosong"))
    } catch (e: Exception) { Result.failure(e) }

    suspend fun submitSurvey(id: String, answers: List<SurveyAnswerRequest>): Result<Unit> = try {
        ApiConfig.apiService.surveyRespond(id, SubmitSurveyRequest(answers))
        Result.success(Unit)
    } catch (e: HttpException) {
        // HTTP errors are rewrapped so the failure carries a message built by parseHttpError;
        // other exceptions pass through unchanged.
        Result.failure(Exception(parseHttpError(e, "Gagal mengirim jawaban survei")))
    } catch (e: Exception) { Result.failure(e) }
}
