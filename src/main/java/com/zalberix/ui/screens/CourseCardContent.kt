/*
 * Renders the inside of a course card from a LearningCourseDto. A header row shows the title, an
 * optional category and an enrolled badge. Below it come an optional description and a row of
 * neutral badges for duration and enrolment count. Each null field is left out rather than given a
 * placeholder.
 */
package com.zalberix.ui.screens

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import com.zalberix.data.api.model.LearningCourseDto
import com.zalberix.ui.components.BadgeType
import com.zalberix.ui.components.StatusBadge
import com.zalberix.ui.theme.textTertiary

// ---------------------------------------------------------------------------
// LearningCourseDto — course card content
// ---------------------------------------------------------------------------

@Composable
internal fun CourseCardContent(course: LearningCourseDto, enrolled: Boolean) {
    Column(
        modifier = Modifier.padding(16.dp),
        verticalArrangement = Arrangement.spacedBy(6.dp),
    ) {
        Row(
            modifier = Modifier.fillMaxWidth(),
            horizontalArrangement = Arrangement.SpaceBetween,
            verticalAlignment = Alignment.Top,
        ) {
            // weight(1f) gives this column all the width the badge leaves, so a long title wraps
            // instead of pushing the badge off the right edge.
            Column(
                modifier = Modifier.weight(1f),
            ) {
                Text(
                    text = course.title,
                    style = MaterialTheme.typography.titleSmall,
                    fontWeight = FontWeight.SemiBold,
                )
                course.category?.let { cat ->
                    Text(
                        text = cat,
                        style = MaterialTheme.typography.labelSmall,
                        color = textTertiary,
                    )
                }
            }
            // The enrolled state comes from the caller's flag, not from the course; when it is
            // false the header holds only the text column.
            if (enrolled) {
                StatusBadge(label = "Terdaftar", type = BadgeType.SUCCESS)
            }
        }

        // Limited to two lines so long descriptions stay short on the card; a null description
        // adds no text.
        course.description?.let { desc ->
            Text(
                text = desc,
                style = MaterialTheme.typography.bodySmall,
                color = textTertiary,
                maxLines = 2,
            )
        }

        Row(horizontalArrangement = Arrangement.spacedBy(8.dp)) {
            // toInt() drops any fraction, so 2.9 hours shows as 2, not 3.
            course.durationHours?.let { hours ->
                StatusBadge(label = "${hours.toInt()} jam", type = BadgeType.NEUTRAL)
            }
            // A count of zero is still shown; only null hides this badge.
            course.enrolmentsCount?.let { count ->
                StatusBadge(label = "$count peserta", type = BadgeType.NEUTRAL)
            }
        }
    }
}
