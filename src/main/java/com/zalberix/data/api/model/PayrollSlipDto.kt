/*
 * One payslip; the period fields and label may be null, while the four amounts are required
 * Doubles read from gross_salary, pph21_ter_amount, bpjs_employee_amount and net_salary.
 */
package com.zalberix.data.api.model

import com.google.gson.annotations.SerializedName

data class PayrollSlipDto(
    @SerializedName("period_year") val periodYear: Int?,
    @SerializedName("period_month") val periodMonth: Int?,
    @SerializedName("period_label") val periodLabel: String?,
    @SerializedName("gross_salary") val grossSalary: Double,
    @SerializedName("pph21_ter_amount") val pph21TerAmount: Double,
    @SerializedName("bpjs_employee_amount") val bpjsEmployeeAmount: Double,
    @SerializedName("net_salary") val netSalary: Double,
)
