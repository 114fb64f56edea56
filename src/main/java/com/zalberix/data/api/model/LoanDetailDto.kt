/*
 * Holds one loan as Gson reads it from JSON: the same loan fields as LoanDto, plus the loan's list
 * of repayments.
 */
package com.zalberix.data.api.model

import com.google.gson.annotations.SerializedName

data class LoanDetailDto(
    val id: String,
    @SerializedName("loan_type") val loanType: String,
    @SerializedName("principal_amount") val principalAmount: Double,
    @SerializedName("outstanding_balance") val outstandingBalance: Double,
    val reason: String?,
    val status: String,
    @SerializedName("requested_months") val requestedMonths: Int,
    @SerializedName("created_at") val createdAt: String?,
    val repayments: List<LoanRepaymentDto>,
)
