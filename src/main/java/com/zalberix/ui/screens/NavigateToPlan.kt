/*
 * Bundles a plan with a navigation callback into a no-argument function that sends the plan's id.
 */
package com.zalberix.ui.screens

import com.zalberix.data.api.model.BenefitPlanDto

internal class NavigateToPlan(
    private val onNavigatePlan: (String) -> Unit,
    private val plan: BenefitPlanDto,
) : () -> Unit {
    override fun invoke() {
        onNavigatePlan(plan.id)
    }
}
