/*
 * Like CourseNavigateAction, but each call passes the enrolment's courseId to the callback.
 */
package com.zalberix.ui.screens

import com.zalberix.data.api.model.LearningEnrolmentDto

internal class EnrolmentNavigateAction(
    private val onNavigateCourse: (String) -> Unit,
    private val enrol: LearningEnrolmentDto,
) : () -> Unit {
    override fun invoke() { navigate() }
    private fun navigate() { onNavigateCourse(enrol.courseId) }
}
