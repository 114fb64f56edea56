/*
 * Today's clock-in and clock-out times, both nullable strings.
 */
package com.zalberix.data.api.model

import com.google.gson.annotations.SerializedName

data class AttendanceTodayDto(
    @SerializedName("clock_in_at") val clockInAt: String?,
    @SerializedName("clock_out_at") val clockOutAt: String?,
)
