/*
 * Renders one leave application as card body content: a header row with the leave type label and a
 * colored status badge, a row with the calendar icon, date range and day count, and a reason line
 * only when one is present. The class is itself a composable function of ColumnScope, so an
 * instance can be passed where a card content lambda is expected. It ignores the scope it receives
 * and lays out its own padded Column, so every element stacks vertically in that inner column.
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
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.CalendarMonth
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp

import com.zalberix.data.api.model.LeaveApplicationDto
import com.zalberix.ui.components.BadgeType
import com.zalberix.ui.components.StatusBadge
import com.zalberix.ui.components.statusLabel
import com.zalberix.ui.theme.accentBlue
import com.zalberix.ui.theme.textSecondary
import com.zalberix.ui.theme.textTertiary
import com.zalberix.util.DateTimeUtils
import com.zalberix.util.leaveTypeLabel

/**
 * Holds a single item, so each list entry needs its own instance built with that entry's data.
 */
internal class CutiItemCardContent(
    private val item: LeaveApplicationDto,
) : @Composable (ColumnScope) -> Unit {
    @Composable
    override fun invoke(
        columnScope: ColumnScope,
    ) {
        // The 16dp padding sits inside this inner Column, so it applies on all four sides of the
        // content regardless of the caller's container.
        Column(modifier = Modifier.padding(16.dp)) {
                Row(
                    modifier = Modifier.fillMaxWidth(),
                    horizontalArrangement = Arrangement.SpaceBetween,
                    verticalAlignment = Alignment.Top,
                ) {
                    Text(
                        text = leaveTypeLabel(item.leaveType),
                        style = MaterialTheme.typography.titleSmall,
                        fontWeight = FontWeight.SemiBold,
                    )
                    // The badge color comes from a case-insensitive match on the approval state:
                    // "Approved" or "APPROVED" gives SUCCESS, "rejected" gives ERROR, and any
                    // other value, such as "pending" or an empty string, falls through to WARNING.
                    StatusBadge(
                        label = statusLabel(item.approvalState),
                        type = when (item.approvalState.lowercase()) {
                            "approved" -> BadgeType.SUCCESS
                            "rejected" -> BadgeType.ERROR
                            else -> BadgeType.WARNING
                        },
                    )
                }

                Spacer(modifier = Modifier.height(8.dp))

                Row(verticalAlignment = Alignment.CenterVertically) {
                    Icon(
                        Icons.Filled.CalendarMonth, null,
                        modifier = Modifier.size(16.dp),
                        tint = textTertiary,
                    )
                    Spacer(modifier = Modifier.width(4.dp))
                    // Each date is formatted separately by toDisplayDate and joined with " - ".
                    Text(
                        "${DateTimeUtils.toDisplayDate(item.startDate)} - ${DateTimeUtils.toDisplayDate(item.endDate)}",
                        style = MaterialTheme.typography.bodySmall,
                        color = textSecondary,
                    )
                    Spacer(modifier = Modifier.width(8.dp))
                    Text(
                        "(${item.totalDays.toInt()} hari)",
                        style = MaterialTheme.typography.bodySmall,
                        color = accentBlue,
                        fontWeight = FontWeight.Medium,
                    )
                }

                // A null, empty or whitespace-only reason skips both the spacer and the text, so
                // no extra 4dp gap is left under the date row.
                if (!item.reason.isNullOrBlank()) {
                    Spacer(modifier = Modifier.height(4.dp))
                    Text(
                        "Alasan: ${item.reason}",
                        style = MaterialTheme.typography.bodySmall,
                        color = textTertiary,
                    )
                }
            }
    }
}
