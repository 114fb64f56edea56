/*
 * Body of a survey submission, holding the list of answers.
 */
package com.zalberix.data.api.model

data class SubmitSurveyRequest(
    val answers: List<SurveyAnswerRequest>,
)
