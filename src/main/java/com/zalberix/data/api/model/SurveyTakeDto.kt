package com.zalberix.data.api.model

import com.google.gson.annotations.SerializedName

/**
 * DTO for Survey Take response (survey with questions)
 */
data class SurveyTakeDto(
    val survey: SurveyDto,
    val questions: List<SurveyQuestionDto>,
    @SerializedName("has_responded")
    val hasResponded: Boolean
)
