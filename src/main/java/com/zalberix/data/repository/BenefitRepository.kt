/*
 * Wraps the benefit-related calls on ApiConfig.apiService so that each one returns a Result
 * instead of throwing. The class holds no state, and its methods can be called in any order. The
 * list methods pass the whole envelope through. The single-item methods unwrap its data field and
 * turn a null value into a failure. Some methods also catch HttpException and replace it with an
 * Exception built by parseHttpError, using a fallback message of their own.
 */
package com.zalberix.data.repository

import com.zalberix.data.api.ApiConfig
import com.zalberix.data.api.model.ApiEnvelope
import com.zalberix.data.api.model.BenefitClaimDto
import com.zalberix.data.api.model.BenefitEnrolmentDto
import com.zalberix.data.api.model.BenefitPlanDetailDto
import com.zalberix.data.api.model.BenefitPlanDto
import com.zalberix.data.api.model.CreateBenefitClaimRequest
import com.zalberix.data.api.model.SensitiveDataDto
import com.zalberix.data.api.model.SensitiveDataRequest
import retrofit2.HttpException

class BenefitRepository {

    /**
     * Returns the whole envelope without unwrapping it, so a null data field is not treated as a
     * failure here; page defaults to 1.
     */
    suspend fun getPlans(page: Int = 1): Result<ApiEnvelope<List<BenefitPlanDto>>> = try {
        Result.success(ApiConfig.apiService.benefits(page))
    } catch (e: Exception) {
        Result.failure(e)
    }

    suspend fun getPlanDetail(id: String): Result<BenefitPlanDetailDto> = try {
        // A null data field throws, and the catch below turns that into a failure; HTTP errors
        // pass through unchanged because there is no HttpException branch.
        Result.success(ApiConfig.apiService.benefitDetail(id).data ?: throw Exception("Data kosong"))
    } catch (e: Exception) {
        Result.failure(e)
    }

    suspend fun enrol(planId: String): Result<BenefitEnrolmentDto> = try {
        val response = ApiConfig.apiService.benefitEnrol(planId)
        val data = response.data ?: throw Exception("Respon server kosong")
        Result.success(data)
    } catch (e: HttpException) {
        Result.failure(Exception(parseHttpError(e, "Gagal mendaftar benefit")))
    } catch (e: Exception) {
        Result.failure(e)
    }

    suspend fun getMyEnrolments(page: Int = 1): Result<ApiEnvelope<List<BenefitEnrolmentDto>>> = try {
        Result.success(ApiConfig.apiService.myBenefitEnrolments(page))
    } catch (e: Exception) {
        Result.failure(e)
    }

    suspend fun getMyClaims(page: Int = 1): Result<ApiEnvelope<List<BenefitClaimDto>>> = try {
        Result.success(ApiConfig.apiService.myBenefitClaims(page))
    } catch (e: Exception) {
        Result.failure(e)
    }

    suspend fun createClaim(
        enrolmentId: String,
        request: CreateBenefitClaimRequest,
    ): Result<BenefitClaimDto> = try {
        val response = ApiConfig.apiService.createBenefitClaim(enrolmentId, request)
        val data = response.data ?: throw Exception("Respon server kosong")
        Result.success(data)
    } catch (e: HttpException) {
        Result.failure(Exception(parseHttpError(e, "Gagal mengajukan klaim benefit")))
    } catch (e: Exception) {
        Result.failure(e)
    }

    suspend fun getSensitiveData(password: String): Result<SensitiveDataDto> = try {
        // The password is sent inside SensitiveDataRequest, and a rejected verification comes back
        // as an HttpException.
        val response = ApiConfig.apiService.mySensitiveData(SensitiveDataRequest(password))
        val data = response.data ?: throw Exception("Data kosong")
        Result.success(data)
    } catch (e: HttpException) {
        Result.failure(Exception(parseHttpError(e, "Verifikasi gagal")))
    } catch (e: Exception) {
        Result.failure(e)
    }
}
