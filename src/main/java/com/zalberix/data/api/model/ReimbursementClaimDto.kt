/*
 * A reimbursement claim read from snake_case JSON; the approval, payment, submission and creation
 * timestamps stay as nullable, unparsed strings.
 */
package com.zalberix.data.api.model

import com.google.gson.annotations.SerializedName

data class ReimbursementClaimDto(
    val id: String,
    @SerializedName("employee_id") val employeeId: String,
    val title: String,
    val amount: Double,
    val currency: String,
    @SerializedName("approval_state") val approvalState: String,
    @SerializedName("approved_at") val approvedAt: String?,
    @SerializedName("paid_at") val paidAt: String?,
    @SerializedName("submitted_at") val submittedAt: String?,
    @SerializedName("created_at") val createdAt: String?
)
