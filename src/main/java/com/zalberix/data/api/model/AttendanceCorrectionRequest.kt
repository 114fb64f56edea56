/*
 * Body of a correction for one log; requested_clock_out_at may be null, and the other fields are
 * required.
 */
package com.zalberix.data.api.model

import com.google.gson.annotations.SerializedName

data class AttendanceCorrectionRequest(
    @SerializedName("log_id") val logId: String,
    @SerializedName("requested_clock_in_at") val requestedClockInAt: String,
    @SerializedName("requested_clock_out_at") val requestedClockOutAt: String?,
    val reason: String,
)
