/*
 * One leave application; dates stay strings, and total_days is a Double, so fractional days such
 * as 0.5 can be carried.
 */
package com.zalberix.data.api.model

import com.google.gson.annotations.SerializedName

data class LeaveApplicationDto(
    val id: String,
    @SerializedName("leave_type") val leaveType: String,
    @SerializedName("approval_state") val approvalState: String,
    @SerializedName("start_date") val startDate: String,
    @SerializedName("end_date") val endDate: String,
    @SerializedName("total_days") val totalDays: Double,
    val reason: String?,
)
