/*
 * Sends whether consent was accepted; version stays null unless given.
 */
package com.zalberix.data.api.model

import com.google.gson.annotations.SerializedName

data class GrantConsentRequest(
    val accepted: Boolean,
    @SerializedName("consent_version") val consentVersion: String? = null
)
