/*
 * Wraps the approval endpoints in apiCall so each one returns a Result. The list keeps the whole
 * envelope for paging. approve and reject unwrap data and fail with "Respon server kosong" when
 * the server sends none.
 */
package com.zalberix.data.repository

import com.zalberix.data.api.ApiConfig
import com.zalberix.data.api.model.ApiEnvelope
import com.zalberix.data.api.model.ApprovalDecisionRequest
import com.zalberix.data.api.model.ApprovalDto

class ApprovalRepository {
    suspend fun getPending(page: Int = 1): Result<ApiEnvelope<List<ApprovalDto>>> =
        apiCall("Gagal memuat persetujuan") { ApiConfig.apiService.pendingApprovals(page) }

    /**
     * notes may be null and is placed in the body as given.
     */
    suspend fun approve(id: String, notes: String?): Result<ApprovalDto> =
        apiCall("Gagal menyetujui pengajuan") { ApiConfig.apiService.approve(id, ApprovalDecisionRequest(notes)).data ?: throw Exception("Respon server kosong") }

    suspend fun reject(id: String, notes: String?): Result<ApprovalDto> =
        apiCall("Gagal menolak pengajuan") { ApiConfig.apiService.reject(id, ApprovalDecisionRequest(notes)).data ?: throw Exception("Respon server kosong") }
}
