package com.zalberix.data.api.model

import com.google.gson.annotations.SerializedName

/** Liveness verification request shape. */
data class LivenessVerifyRequest(
    val nonce: String,
    val results: List<LivenessActionResult>,
    @SerializedName("max_faces_in_frame") val maxFacesInFrame: Int,
    @SerializedName("completed_at") val completedAt: String? = null,
    val device: LivenessDeviceInfo? = null,
)
