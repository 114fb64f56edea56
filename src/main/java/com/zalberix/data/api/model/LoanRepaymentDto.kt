package com.zalberix.data.api.model

import com.google.gson.annotations.SerializedName

/**
 * Keys match property names except due_date and paid_date; only paidDate is typed nullable.
 */
data class LoanRepaymentDto(
    val id: String,
    @SerializedName("due_date") val dueDate: String,
    val amount: Double,
    @SerializedName("paid_date") val paidDate: String?,
    val status: String,
)
