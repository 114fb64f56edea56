package com.zalberix.data.api.model

/** Tenant settings (geofence configuration). */
data class TenantSettingsDto(
    val geofence: GeofenceDto
)
