/*
 * One answer in a survey submission, sent as a string.
 */
package com.zalberix.data.api.model

import com.google.gson.annotations.SerializedName

data class SurveyAnswerRequest(
    @SerializedName("question_id") val questionId: String,
    val answer: String,
)
