/*
 * Pairs a non-null plan with a nullable enrolment in one payload.
 */
package com.zalberix.data.api.model

data class BenefitPlanDetailDto(
    val plan: BenefitPlanDto,
    val enrolment: BenefitEnrolmentDto?,
)
