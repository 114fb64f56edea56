/*
 * One line item of a claim; every field except id is nullable, amount included, so callers must
 * check for null.
 */
package com.zalberix.data.api.model

import com.google.gson.annotations.SerializedName

data class ReimbursementItemDto(
    val id: String,
    val description: String?,
    val amount: Double?,
    @SerializedName("expense_date") val expenseDate: String?,
    val category: String?,
    @SerializedName("attachment_path") val attachmentPath: String?
)
