/*
 * Binds a navigation callback to one course as a no-argument function, so each call passes
 * course.id to the callback, as a click handler would.
 */
package com.zalberix.ui.screens

import com.zalberix.data.api.model.LearningCourseDto

// ---------------------------------------------------------------------------
// Navigation action wrappers
// ---------------------------------------------------------------------------

internal class CourseNavigateAction(
    private val onNavigateCourse: (String) -> Unit,
    private val course: LearningCourseDto,
) : () -> Unit {
    override fun invoke() { navigate() }
    private fun navigate() { onNavigateCourse(course.id) }
}
