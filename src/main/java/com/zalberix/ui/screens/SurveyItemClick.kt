/*
 * Click handler that passes the bound survey's id to the navigation callback.
 */
package com.zalberix.ui.screens

import com.zalberix.data.api.model.SurveyDto

internal class SurveyItemClick(
    private val onNavigateSurvey: (String) -> Unit,
    private val survey: SurveyDto
) : () -> Unit {
    override fun invoke() {
        onNavigateSurvey(survey.id)
    }
}
