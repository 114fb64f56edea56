/*
 * Wraps the reimbursement endpoints in apiCall. submit chains four calls inside one apiCall:
 * create the claim, add the item, upload the receipt and fetch the detail. Any failure stops the
 * chain and becomes a single Result failure.
 */
package com.zalberix.data.repository

import com.zalberix.data.api.ApiConfig
import com.zalberix.data.api.model.ApiEnvelope
import com.zalberix.data.api.model.CreateReimbursementRequest
import com.zalberix.data.api.model.ReimbursementClaimDto
import com.zalberix.data.api.model.ReimbursementItemRequest
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.MultipartBody
import okhttp3.RequestBody.Companion.asRequestBody
import java.io.File

class ReimbursementRepository {
    suspend fun getClaims(page: Int = 1): Result<ApiEnvelope<List<ReimbursementClaimDto>>> =
        apiCall("Gagal memuat reimbursement") { ApiConfig.apiService.reimbursements(page) }

    suspend fun getClaim(id: String): Result<ReimbursementClaimDto> =
        apiCall("Gagal memuat detail reimbursement") { ApiConfig.apiService.reimbursementDetail(id).data ?: throw Exception("Data kosong") }

    /**
     * Creates the claim with its one expense item, then uploads the receipt for that item when
     * there is one; the claim as the server holds it afterwards is returned.
     */
    suspend fun submit(title: String, item: ReimbursementItemRequest, receipt: File?): Result<ReimbursementClaimDto> =
        apiCall("Gagal mengajukan reimbursement") {
            // Read once, so all steps of one submit use the same service and base URL.
            val api = ApiConfig.apiService
            val claim = api.createReimbursement(CreateReimbursementRequest(title)).data ?: throw Exception("Respon server kosong")
            // The item's id, not the claim's, addresses the receipt upload.
            val created = api.addReimbursementItem(claim.id, item).data ?: throw Exception("Respon server kosong")
            if (receipt != null) {
                // The MIME type comes from the extension: "scan.PDF" gives application/pdf, and
                // "struk.JPG" gives image/jpg.
                val type = if (receipt.extension.equals("pdf", true)) "application/pdf" else "image/${receipt.extension.lowercase()}"
                // The upload's response is ignored; the detail fetched below is what gets
                // returned.
                api.uploadReimbursementReceipt(
                    created.id,
                    MultipartBody.Part.createFormData("file", receipt.name, receipt.asRequestBody(type.toMediaType())),
                )
            }
            // If this or an earlier call fails, nothing here undoes the steps already completed on
            // the server.
            api.reimbursementDetail(claim.id).data ?: throw Exception("Data kosong")
        }
}
