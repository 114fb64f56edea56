/*
 * Holds one benefit claim as exchanged in JSON; SerializedName maps each snake_case key to its
 * camelCase property.
 */
package com.zalberix.data.api.model

import com.google.gson.annotations.SerializedName

/**
 * The nested enrolment is nullable, while enrolmentId itself is non-null.
 */
data class BenefitClaimDto(
    val id: String,
    @SerializedName("enrolment_id") val enrolmentId: String,
    val enrolment: BenefitEnrolmentDto?,
    @SerializedName("claim_date") val claimDate: String,
    @SerializedName("amount_requested") val amountRequested: Double,
    val notes: String?,
    val status: String,
    @SerializedName("created_at") val createdAt: String?,
)
