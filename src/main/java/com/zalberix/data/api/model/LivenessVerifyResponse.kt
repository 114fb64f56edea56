/*
 * Liveness verification outcome mapped from snake_case JSON keys; verifiedAt is nullable, and the
 * other three fields are not.
 */
package com.zalberix.data.api.model

import com.google.gson.annotations.SerializedName

data class LivenessVerifyResponse(
    @SerializedName("verification_id") val verificationId: String,
    val result: String,
    @SerializedName("verified_at") val verifiedAt: String?,
    @SerializedName("valid_for_minutes") val validForMinutes: Int,
)
