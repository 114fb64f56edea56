/*
 * Leave balance per leave type; the allocated and remaining days are Doubles that may be null.
 */
package com.zalberix.data.api.model

import com.google.gson.annotations.SerializedName

data class LeaveBalanceDto(
    @SerializedName("leave_type") val leaveType: String,
    @SerializedName("allocated_days") val allocatedDays: Double?,
    @SerializedName("remaining_days") val remainingDays: Double?,
)
