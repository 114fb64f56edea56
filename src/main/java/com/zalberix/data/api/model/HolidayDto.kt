/*
 * Holds one holiday by date string and name, with national and half-day flags defaulting to false.
 */
package com.zalberix.data.api.model

import com.google.gson.annotations.SerializedName

data class HolidayDto(
    val id: String? = null,
    @SerializedName("date") val date: String,
    val name: String,
    @SerializedName("is_national") val isNational: Boolean = false,
    val kind: String? = null,
    @SerializedName("is_half_day") val isHalfDay: Boolean = false
)
