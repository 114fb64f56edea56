/*
 * One shift assignment for a date; the start time, end time and location may be null.
 */
package com.zalberix.data.api.model

import com.google.gson.annotations.SerializedName

data class ShiftAssignmentDto(
    val date: String,
    @SerializedName("shift_name") val shiftName: String,
    @SerializedName("start_time") val startTime: String?,
    @SerializedName("end_time") val endTime: String?,
    val location: String?,
)
