package com.zalberix.ui.screens

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.LinearProgressIndicator
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.lifecycle.viewmodel.compose.viewModel
import com.zalberix.data.api.model.LearningCourseDto
import com.zalberix.data.api.model.LearningEnrolmentDto
import com.zalberix.ui.components.BadgeType
import com.zalberix.ui.components.HRButton
import com.zalberix.ui.components.HRCard
import com.zalberix.ui.components.StatusBadge
import com.zalberix.ui.components.statusLabel
import com.zalberix.ui.theme.orangePrimary
import com.zalberix.ui.viewmodel.LearningViewModel

/** A course card; a course the employee is not enrolled in offers enrolment through the screen's view model. */
@Composable
internal fun LearningCourseItem(course: LearningCourseDto, onNavigateCourse: (String) -> Unit, enrolments: List<LearningEnrolmentDto>) {
    val vm: LearningViewModel = viewModel()
    val enrolled = enrolments.any { it.courseId == course.id }
    HRCard(onClick = CourseNavigateAction(onNavigateCourse, course)) {
        CourseCardContent(course, enrolled)
        if (!enrolled) {
            HRButton("Daftar Kursus", { vm.enrol(course.id) }, Modifier.padding(start = 16.dp, end = 16.dp, bottom = 16.dp))
        }
    }
}

@Composable
internal fun EnrolmentItem(enrolment: LearningEnrolmentDto, onNavigateCourse: (String) -> Unit) {
    HRCard(onClick = EnrolmentNavigateAction(onNavigateCourse, enrolment)) {
        Column(Modifier.padding(16.dp), verticalArrangement = Arrangement.spacedBy(6.dp)) {
            Row(Modifier.fillMaxWidth(), horizontalArrangement = Arrangement.SpaceBetween) {
                Text(enrolment.course?.title ?: enrolment.courseId, style = MaterialTheme.typography.titleSmall, fontWeight = FontWeight.SemiBold, modifier = Modifier.weight(1f))
                StatusBadge(statusLabel(enrolment.status), if (enrolment.status == "completed") BadgeType.SUCCESS else BadgeType.INFO)
            }
            LinearProgressIndicator(progress = { enrolment.progressPct / 100f }, modifier = Modifier.fillMaxWidth(), color = orangePrimary)
            Text("${enrolment.progressPct}% selesai", style = MaterialTheme.typography.labelSmall)
        }
    }
}
