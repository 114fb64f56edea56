/*
 * Loan request body; all four fields are required, and the type, principal and month count are
 * sent under snake_case keys.
 */
package com.zalberix.data.api.model

import com.google.gson.annotations.SerializedName

data class CreateLoanRequest(
    @SerializedName("loan_type")
    val loanType: String,
    @SerializedName("principal_amount")
    val principalAmount: Long,
    val reason: String,
    @SerializedName("requested_months")
    val requestedMonths: Int
)
