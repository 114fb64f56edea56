/*
 * Renders one overtime request as a padded card body, with the date and time label on the left,
 * the approval status badge on the right, and the reason below them. The wrapper holds the
 * request, and Content is an extension on ColumnScope, so it can only be called from inside a
 * Column-like scope such as a card's content lambda.
 */
package com.zalberix.ui.screens

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp

import com.zalberix.data.api.model.OvertimeRequestDto
import com.zalberix.ui.components.BadgeType
import com.zalberix.ui.components.StatusBadge
import com.zalberix.ui.components.statusLabel
import com.zalberix.ui.theme.textSecondary
import com.zalberix.ui.theme.textTertiary

internal class OvertimeCardContent(private val item: OvertimeRequestDto) {
    @Composable
    fun ColumnScope.Content() {
        Column(Modifier.padding(16.dp)) {
            Row(Modifier.fillMaxWidth(),
                horizontalArrangement = Arrangement.SpaceBetween,
                verticalAlignment = Alignment.CenterVertically) {
                Column {
                    Text(item.overtimeDate, fontWeight = FontWeight.SemiBold,
                        style = MaterialTheme.typography.titleSmall)
                    Text(overtimeTimeLabel(item),
                        color = textSecondary,
                        style = MaterialTheme.typography.bodySmall)
                }
                // The badge type ignores case in approvalState, so "Approved" maps to SUCCESS and
                // "REJECTED" maps to ERROR. Every other value, including unknown states, falls
                // back to WARNING.
                StatusBadge(statusLabel(item.approvalState),
                    when (item.approvalState.lowercase()) {
                        "approved" -> BadgeType.SUCCESS
                        "rejected" -> BadgeType.ERROR
                        else       -> BadgeType.WARNING
                    })
            }
            // Adds a gap between the header row and the reason line.
            Spacer(Modifier.height(8.dp))
            Text("Alasan: ${item.reason}", color = textTertiary,
                style = MaterialTheme.typography.bodySmall)
        }
    }
}
