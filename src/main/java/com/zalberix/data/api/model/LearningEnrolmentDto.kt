/*
 * One course enrolment; progress_pct is an Int, and the nested course may be null.
 */
package com.zalberix.data.api.model

import com.google.gson.annotations.SerializedName

data class LearningEnrolmentDto(
    val id: String,
    @SerializedName("course_id") val courseId: String,
    val status: String,
    @SerializedName("progress_pct") val progressPct: Int,
    val course: LearningCourseDto?,
)
