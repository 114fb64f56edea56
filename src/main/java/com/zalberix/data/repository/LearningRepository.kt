/*
 * Wraps the learning API calls so each returns a Result instead of throwing. List calls return the
 * whole envelope so callers can read its other fields. Single-item calls unwrap data and treat
 * null as a failure.
 */
package com.zalberix.data.repository

import com.zalberix.data.api.ApiConfig
import com.zalberix.data.api.model.ApiEnvelope
import com.zalberix.data.api.model.LearningCourseDto
import com.zalberix.data.api.model.LearningEnrolmentDto
import com.zalberix.data.api.model.UpdateProgressRequest
import retrofit2.HttpException

class LearningRepository {

    /**
     * The envelope is returned as success even when its success flag is false.
     */
    suspend fun getCourses(page: Int = 1, search: String? = null): Result<ApiEnvelope<List<LearningCourseDto>>> = try {
        Result.success(ApiConfig.apiService.learningCourses(page = page, search = search))
    } catch (e: Exception) {
        Result.failure(e)
    }

    suspend fun getCourseDetail(id: String): Result<LearningCourseDto> = try {
        val env = ApiConfig.apiService.learningCourseDetail(id)
        // Throwing inside the try sends a missing payload to the catch, which turns it into a
        // failure Result.
        Result.success(env.data ?: throw Exception("Data kosong"))
    } catch (e: Exception) {
        Result.failure(e)
    }

    suspend fun getMyEnrolments(page: Int = 1): Result<ApiEnvelope<List<LearningEnrolmentDto>>> = try {
        Result.success(ApiConfig.apiService.learningMyEnrolments(page = page))
    } catch (e: Exception) {
        Result.failure(e)
    }

    /** HTTP errors are turned into the backend's message where available. */
    suspend fun enrolCourse(id: String): Result<LearningEnrolmentDto> = try {
        val env = ApiConfig.apiService.learningEnrol(id)
        Result.success(env.data ?: throw Exception("Respon server kosong"))
    } catch (e: HttpException) {
        Result.failure(Exception(parseHttpError(e, "Gagal mendaftar kursus")))
    } catch (e: Exception) {
        Result.failure(e)
    }

    suspend fun updateProgress(enrolmentId: String, pct: Int): Result<LearningEnrolmentDto> = try {
        // pct is sent as given, with no range check here.
        val env = ApiConfig.apiService.learningUpdateProgress(enrolmentId, UpdateProgressRequest(pct))
        Result.success(env.data ?: throw Exception("Respon server kosong"))
    } catch (e: HttpException) {
        Result.failure(Exception(parseHttpError(e, "Gagal memperbarui progress")))
    } catch (e: Exception) {
        Result.failure(e)
    }
}
