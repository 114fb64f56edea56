package com.zalberix.data.api.model

import com.google.gson.annotations.SerializedName

/** Resolved tenant: its id, name and domain. */
data class TenantResolveDto(
    @SerializedName("tenant_id")
    val tenantId: String,
    val name: String?,
    val domain: String
)
