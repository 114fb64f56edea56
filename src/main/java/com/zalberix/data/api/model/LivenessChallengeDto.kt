package com.zalberix.data.api.model

import com.google.gson.annotations.SerializedName

/** Liveness challenge response shape. */
data class LivenessChallengeDto(
    @SerializedName("challenge_id") val challengeId: String,
    val nonce: String,
    val actions: List<String>,
    @SerializedName("expires_at") val expiresAt: String?,
    @SerializedName("expires_in_seconds") val expiresInSeconds: Int,
)
