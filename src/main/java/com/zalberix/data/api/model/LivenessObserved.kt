/*
 * Observed metrics mapped to snake_case JSON keys; only the frame count is required, and the three
 * other measurements default to null.
 */
package com.zalberix.data.api.model

import com.google.gson.annotations.SerializedName

data class LivenessObserved(
    @SerializedName("frames_observed") val framesObserved: Int,
    @SerializedName("min_eye_open_probability") val minEyeOpenProbability: Float? = null,
    @SerializedName("max_smile_probability") val maxSmileProbability: Float? = null,
    @SerializedName("max_head_yaw_deg") val maxHeadYawDeg: Float? = null,
)
