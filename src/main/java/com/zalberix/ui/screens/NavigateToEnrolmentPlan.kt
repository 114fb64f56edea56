/*
 * Click action that opens the enrolment's plan by its id, and does nothing when the plan or its id
 * is null.
 */
package com.zalberix.ui.screens

import com.zalberix.data.api.model.BenefitEnrolmentDto

class NavigateToEnrolmentPlan(
    private val enrol: BenefitEnrolmentDto,
    private val onNavigatePlan: (String) -> Unit
) : () -> Unit {
    override fun invoke() {
        enrol.plan?.id?.let { onNavigatePlan(it) }
    }
}
