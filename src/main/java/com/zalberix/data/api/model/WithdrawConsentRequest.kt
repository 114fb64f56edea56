package com.zalberix.data.api.model

import com.google.gson.annotations.SerializedName

/**
 * Request DTO for withdrawing consent
 */
data class WithdrawConsentRequest(
    @SerializedName("consent_version")
    val consentVersion: String? = null
)
