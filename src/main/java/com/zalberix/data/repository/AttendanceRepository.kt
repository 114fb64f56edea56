/*
 * Turns the attendance and liveness endpoints into Result values for the screens. Most calls go
 * through apiCall. Check-in, challenge issue and liveness verify go through livenessCall instead,
 * which keeps the code and failure_reason of an error body. Calls that unwrap data fail when data
 * is null rather than returning null. Each call reads ApiConfig.apiService anew, so it uses the
 * base URL in effect at call time.
 */
package com.zalberix.data.repository

import com.zalberix.data.api.ApiConfig
import com.zalberix.data.api.model.ApiEnvelope
import com.zalberix.data.api.model.AttendanceCorrectionRequest
import com.zalberix.data.api.model.AttendanceLogDto
import com.zalberix.data.api.model.BiometricConsentDto
import com.zalberix.data.api.model.CheckInRequest
import com.zalberix.data.api.model.CheckOutRequest
import com.zalberix.data.api.model.ConsentGrantResponseDto
import com.zalberix.data.api.model.GrantConsentRequest
import com.zalberix.data.api.model.LivenessChallengeDto
import com.zalberix.data.api.model.LivenessPolicyDto
import com.zalberix.data.api.model.LivenessVerifyRequest
import com.zalberix.data.api.model.LivenessVerifyResponse
import com.zalberix.data.api.model.WithdrawConsentRequest
import org.json.JSONObject
import retrofit2.HttpException

/**
 * Attendance logs, check-in and check-out, corrections and the liveness steps before a check-in.
 * An error body with a liveness "code" arrives as [LivenessApiException].
 */
class AttendanceRepository {
    /**
     * A getter, not a stored value, so a changed base URL property takes effect on the next call.
     */
    private val api get() = ApiConfig.apiService

    suspend fun getLogs(page: Int = 1): Result<ApiEnvelope<List<AttendanceLogDto>>> =
        apiCall("Gagal memuat riwayat absensi") { api.attendanceLogs(page) }

    /**
     * Check-in errors may carry a liveness code, unlike check-out errors below.
     */
    suspend fun checkIn(request: CheckInRequest): Result<AttendanceLogDto> =
        livenessCall("Gagal check-in") { api.checkIn(request).data ?: throw Exception("Respon server kosong") }

    suspend fun checkOut(request: CheckOutRequest): Result<AttendanceLogDto> =
        apiCall("Gagal check-out") { api.checkOut(request).data ?: throw Exception("Respon server kosong") }

    /**
     * The response body is dropped; success means only that no exception was thrown.
     */
    suspend fun submitCorrection(request: AttendanceCorrectionRequest): Result<Unit> =
        apiCall("Gagal mengajukan koreksi") { api.submitCorrection(request); Unit }

    suspend fun getLivenessPolicy(): Result<LivenessPolicyDto> =
        apiCall("Gagal memuat kebijakan liveness") { api.livenessPolicy().data ?: throw Exception("Data kosong") }

    /**
     * This method never sends accepted = false.
     */
    suspend fun grantConsent(consentVersion: String): Result<ConsentGrantResponseDto> =
        apiCall("Gagal mencatat persetujuan") {
            api.grantConsent(GrantConsentRequest(accepted = true, consentVersion = consentVersion)).data
                ?: throw Exception("Respon server kosong")
        }

    /**
     * A null consentVersion goes into the request unchanged.
     */
    suspend fun withdrawConsent(consentVersion: String?): Result<BiometricConsentDto> =
        apiCall("Gagal menarik persetujuan") {
            api.withdrawConsent(WithdrawConsentRequest(consentVersion)).data ?: throw Exception("Respon server kosong")
        }

    suspend fun issueChallenge(): Result<LivenessChallengeDto> =
        livenessCall("Gagal meminta challenge liveness") { api.livenessChallenge().data ?: throw Exception("Data kosong") }

    suspend fun verifyLiveness(request: LivenessVerifyRequest): Result<LivenessVerifyResponse> =
        livenessCall("Verifikasi liveness gagal") { api.livenessVerify(request).data ?: throw Exception("Data kosong") }

    /**
     * Works like apiCall but decodes the JSON error body itself instead of calling parseHttpError.
     */
    private suspend fun <T> livenessCall(fallback: String, call: suspend () -> T): Result<T> = try {
        Result.success(call())
    } catch (e: HttpException) {
        // A missing or non-JSON error body leaves body null; JSONObject("") throws, so the
        // fallback path is taken.
        val body = try { JSONObject(e.response()?.errorBody()?.string().orEmpty()) } catch (_: Exception) { null }
        // A blank or absent message falls back: for example, HTTP 422 with no message gives "Gagal
        // check-in (HTTP 422)".
        val message = body?.optString("message")?.ifBlank { null } ?: "$fallback (HTTP ${e.code()})"
        // isNull is true both for a missing key and for JSON null, so either gives no code, and
        // the failure is then a plain Exception.
        val code = body?.takeUnless { it.isNull("code") }?.optString("code")
        // With a code present, failure_reason is read the same way and is null when absent or JSON
        // null.
        Result.failure(
            if (code == null) Exception(message)
            else LivenessApiException(code, body.takeUnless { it.isNull("failure_reason") }?.optString("failure_reason"), message)
        )
    } catch (e: Exception) {
        // Other exceptions, including the null-data Exception thrown inside call, are returned as
        // failures unchanged.
        Result.failure(e)
    }
}
