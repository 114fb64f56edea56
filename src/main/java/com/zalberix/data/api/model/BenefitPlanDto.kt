package com.zalberix.data.api.model

import com.google.gson.annotations.SerializedName

/**
 * `monthlyCostEmployee` and `maxDependents` default to null when absent.
 */
data class BenefitPlanDto(
    val id: String,
    val name: String,
    val kind: String?,
    val description: String?,
    @SerializedName("monthly_cost_employee") val monthlyCostEmployee: Double? = null,
    @SerializedName("max_dependents") val maxDependents: Int? = null,
    val vendor: BenefitVendorDto?,
)
