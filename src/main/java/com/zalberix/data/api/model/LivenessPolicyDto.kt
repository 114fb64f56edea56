package com.zalberix.data.api.model

import com.google.gson.annotations.SerializedName

/** Active liveness policy. */
data class LivenessPolicyDto(
    val required: Boolean,
    @SerializedName("challenge_ttl_seconds") val challengeTtlSeconds: Int,
    @SerializedName("verification_ttl_minutes") val verificationTtlMinutes: Int,
    @SerializedName("consent_version") val consentVersion: String,
    @SerializedName("consent_granted") val consentGranted: Boolean,
)
