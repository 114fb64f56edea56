/*
 * Wraps the loan endpoints in apiCall. The list keeps the whole envelope for paging. Detail,
 * create and cancel unwrap data and fail on a null payload.
 */
package com.zalberix.data.repository

import com.zalberix.data.api.ApiConfig
import com.zalberix.data.api.model.ApiEnvelope
import com.zalberix.data.api.model.CreateLoanRequest
import com.zalberix.data.api.model.LoanDetailDto
import com.zalberix.data.api.model.LoanDto

class LoanRepository {
    suspend fun getLoans(page: Int = 1): Result<ApiEnvelope<List<LoanDto>>> =
        apiCall("Gagal memuat pinjaman") { ApiConfig.apiService.loans(page) }

    /**
     * A null detail fails with "Data kosong", while create and cancel fail with "Respon server
     * kosong".
     */
    suspend fun getLoanDetail(id: String): Result<LoanDetailDto> =
        apiCall("Gagal memuat detail pinjaman") { ApiConfig.apiService.loanDetail(id).data ?: throw Exception("Data kosong") }

    suspend fun createLoan(request: CreateLoanRequest): Result<LoanDto> =
        apiCall("Gagal mengajukan pinjaman") { ApiConfig.apiService.createLoan(request).data ?: throw Exception("Respon server kosong") }

    suspend fun cancelLoan(id: String): Result<LoanDto> =
        apiCall("Gagal membatalkan pinjaman") { ApiConfig.apiService.cancelLoan(id).data ?: throw Exception("Respon server kosong") }
}
