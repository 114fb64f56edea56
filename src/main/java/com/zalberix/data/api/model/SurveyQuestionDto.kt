package com.zalberix.data.api.model

import com.google.gson.annotations.SerializedName

/**
 * DTO for Survey Question
 */
data class SurveyQuestionDto(
    val id: String,
    @SerializedName("question_text")
    val text: String,
    @SerializedName("kind")
    val type: String,
    val options: List<String>?,
    val required: Boolean
)
