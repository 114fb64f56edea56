/*
 * Describes an enrolment in a benefit plan: the embedded plan is nullable, while planId is
 * non-null.
 */
package com.zalberix.data.api.model

import com.google.gson.annotations.SerializedName

data class BenefitEnrolmentDto(
    val id: String,
    @SerializedName("plan_id") val planId: String,
    val plan: BenefitPlanDto?,
    val status: String,
    @SerializedName("enrolled_at") val enrolledAt: String?,
)
