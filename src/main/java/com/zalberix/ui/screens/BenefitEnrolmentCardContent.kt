/*
 * Renders one benefit enrolment as a row inside a caller's column, with the plan name and optional
 * start date on the left and a status badge on the right.
 */
package com.zalberix.ui.screens

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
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

import com.zalberix.data.api.model.BenefitEnrolmentDto
import com.zalberix.ui.components.BadgeType
import com.zalberix.ui.components.StatusBadge
import com.zalberix.ui.components.statusLabel
import com.zalberix.ui.theme.textTertiary

/**
 * Content is an extension on ColumnScope, so it can only be called from inside a Column's content
 * lambda.
 */
class BenefitEnrolmentCardContent(
    private val enrol: BenefitEnrolmentDto
) {
    @Composable
    fun ColumnScope.Content() {
        Row(
            modifier = Modifier.fillMaxWidth().padding(16.dp),
            horizontalArrangement = Arrangement.SpaceBetween,
            verticalAlignment = Alignment.CenterVertically,
        ) {
            // Weight 1f gives the text column all the width the badge leaves, so long plan names
            // wrap instead of pushing the badge off the row.
            Column(modifier = Modifier.weight(1f)) {
                // Falls back to the plan id when the plan details are missing
                Text(
                    text = enrol.plan?.name ?: enrol.planId,
                    style = MaterialTheme.typography.bodyMedium,
                    fontWeight = FontWeight.SemiBold,
                )
                // When enrolledAt is null the date line is left out entirely.
                enrol.enrolledAt?.let {
                    Text(
                        text = "Sejak: $it",
                        style = MaterialTheme.typography.labelSmall,
                        color = textTertiary,
                    )
                }
            }
            // Only the exact string "active" gets the success style; any other value, such as
            // "Active", is shown as neutral.
            StatusBadge(
                label = statusLabel(enrol.status),
                type = if (enrol.status == "active") BadgeType.SUCCESS else BadgeType.NEUTRAL,
            )
        }
    }
}
