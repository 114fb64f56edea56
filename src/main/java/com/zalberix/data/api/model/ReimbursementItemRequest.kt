/*
 * The outgoing body for one line item; every field is non-null, and amount is a whole Long.
 */
package com.zalberix.data.api.model

import com.google.gson.annotations.SerializedName

data class ReimbursementItemRequest(
    val description: String,
    val amount: Long,
    @SerializedName("expense_date") val expenseDate: String,
    val category: String
)
