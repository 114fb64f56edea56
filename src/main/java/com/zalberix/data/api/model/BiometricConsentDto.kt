/*
 * Records one consent entry by type and version, with a plain granted flag and two nullable
 * timestamps.
 */
package com.zalberix.data.api.model

import com.google.gson.annotations.SerializedName

data class BiometricConsentDto(
    @SerializedName("consent_type") val consentType: String,
    val version: String,
    val granted: Boolean,
    @SerializedName("consented_at") val consentedAt: String?,
    @SerializedName("withdrawn_at") val withdrawnAt: String?,
)
