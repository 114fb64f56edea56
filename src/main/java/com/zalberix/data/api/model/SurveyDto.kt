package com.zalberix.data.api.model

import com.google.gson.annotations.SerializedName

/**
 * DTO for Survey
 */
data class SurveyDto(
    val id: String,
    val title: String,
    val description: String?,
    val state: String,
    @SerializedName("opens_at")
    val opensAt: String?,
    @SerializedName("closes_at")
    val closesAt: String?,
    @SerializedName("question_count") val questionCount: Int,
    @SerializedName("is_completed") val isCompleted: Boolean
)
