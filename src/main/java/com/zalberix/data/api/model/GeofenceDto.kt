/*
 * Maps office latitude, longitude and radius, plus an enabled flag, from snake_case JSON keys.
 */
package com.zalberix.data.api.model

import com.google.gson.annotations.SerializedName

data class GeofenceDto(
    @SerializedName("office_lat")    val officeLat: Double,
    @SerializedName("office_lng")    val officeLng: Double,
    @SerializedName("office_radius") val officeRadius: Int,
    val enabled: Boolean
)
