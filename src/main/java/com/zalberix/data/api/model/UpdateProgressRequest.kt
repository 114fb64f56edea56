package com.zalberix.data.api.model

import com.google.gson.annotations.SerializedName

/**
 * Request DTO for updating progress
 */
data class UpdateProgressRequest(
    @SerializedName("progress_pct")
    val progressPct: Int
)
