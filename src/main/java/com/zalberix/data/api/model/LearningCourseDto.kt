/*
 * One course, used in the course list and nested in enrolments; the duration and enrolment count
 * may be null.
 */
package com.zalberix.data.api.model

import com.google.gson.annotations.SerializedName

data class LearningCourseDto(
    val id: String,
    val title: String,
    val category: String?,
    val description: String?,
    @SerializedName("duration_hours") val durationHours: Double?,
    @SerializedName("enrolments_count") val enrolmentsCount: Int?,
)
