package com.zalberix.data.api.model

import com.google.gson.annotations.SerializedName

/**
 * Keys match property names except the snake_case ones; only paidDate is typed nullable.
 */
data class LoanRepaymentDto(
    val id: String,
    @SerializedName("due_date") val dueDate: String,
    val amount: Double,
    @SerializedName("paid_date") val paidDate: String?,
    val status: String,
    @SerializedName("amount_paid") val amountPaid: Double,
    @SerializedName("outstanding_balance") val outstandingBalance: Double,
)
