/*
 * Check-in request body holding coordinates, an address, an optional base64 selfie and an optional
 * liveness verification identifier.
 */
package com.zalberix.data.api.model

import com.google.gson.annotations.SerializedName

/**
 * Only the coordinates and address must be given; source defaults to "mobile" and the
 * mock-location flag to false.
 */
data class CheckInRequest(
    val latitude: Double,
    val longitude: Double,
    val address: String,
    @SerializedName("selfie_base64")
    val selfieBase64: String? = null,
    @SerializedName("is_mock_location")
    val isMockLocation: Boolean = false,
    val source: String = "mobile",
    @SerializedName("liveness_verification_id")
    val livenessVerificationId: String? = null
)
