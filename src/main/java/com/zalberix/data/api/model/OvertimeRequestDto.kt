/*
 * One overtime request; hours is a required Double, the start and end times may be null, and the
 * date stays a string.
 */
package com.zalberix.data.api.model

import com.google.gson.annotations.SerializedName

data class OvertimeRequestDto(
    val id: String,
    @SerializedName("overtime_date") val overtimeDate: String,
    @SerializedName("start_time") val startTime: String?,
    @SerializedName("end_time") val endTime: String?,
    val hours: Double,
    val reason: String,
    @SerializedName("approval_state") val approvalState: String,
)
