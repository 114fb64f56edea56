/*
 * Renders one announcement as a card in a column, with a category badge, title, publication time,
 * body text and an expand/collapse button. Which item is expanded lives outside in a MutableState
 * holding at most one id. Every item given that same state therefore shows at most one expanded
 * body at a time. The button writes that state, and the body's line limit is read from it on the
 * next composition.
 */
package com.zalberix.ui.screens

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp

import com.zalberix.data.api.model.AnnouncementDto
import com.zalberix.ui.components.BadgeType
import com.zalberix.ui.components.StatusBadge
import com.zalberix.ui.theme.infoText
import com.zalberix.ui.theme.textSecondary
import com.zalberix.ui.theme.textTertiary

@Composable
internal fun ColumnScope.PengumumanItemContent(
    item: AnnouncementDto,
    expandedId: MutableState<String?>,
) {
    val hasCategory = item.category != null
    // The non-null assertion is covered by the hasCategory check. The label is only requested when
    // a category exists.
    val severity = if (hasCategory) severityLabel(item.category!!) else ""
    // The match ignores case, so "Warning" gives WARNING. Any other value gives INFO, and so does
    // a missing category, though no badge is drawn then.
    val severityType = if (hasCategory) when (item.category!!.lowercase()) {
        "critical" -> BadgeType.ERROR
        "warning" -> BadgeType.WARNING
        "success" -> BadgeType.SUCCESS
        else -> BadgeType.INFO
    } else BadgeType.INFO
    // A null state means no item is expanded, so every card starts collapsed.
    val isExpanded = expandedId.value == item.id
    // Int.MAX_VALUE lifts the clamp entirely. Collapsed bodies show two lines ending in an
    // ellipsis.
    val maxLines = if (isExpanded) Int.MAX_VALUE else 2

    Column(modifier = Modifier.fillMaxWidth().padding(16.dp)) {
        Row(
            modifier = Modifier.fillMaxWidth(),
            horizontalArrangement = Arrangement.SpaceBetween,
            verticalAlignment = Alignment.Top,
        ) {
            // The weight gives the title column all width left after the date text takes its
            // natural size.
            Column(modifier = Modifier.weight(1f)) {
                Row(
                    horizontalArrangement = Arrangement.spacedBy(8.dp),
                    verticalAlignment = Alignment.Top,
                ) {
                    // Without a category this row stays empty, but the 6dp spacer below is still
                    // added.
                    if (hasCategory) {
                        StatusBadge(severity, severityType)
                    }
                }
                Spacer(modifier = Modifier.height(6.dp))
                Text(
                    text = item.title,
                    style = MaterialTheme.typography.titleSmall,
                    fontWeight = FontWeight.SemiBold,
                    overflow = TextOverflow.Ellipsis,
                    maxLines = 2,
                )
            }
            // A missing publication time renders as empty text rather than the word null.
            Text(
                text = item.publishedAt ?: "",
                color = textTertiary,
                style = MaterialTheme.typography.labelSmall,
            )
        }
        Spacer(modifier = Modifier.height(8.dp))
        Text(
            text = item.content,
            color = textSecondary,
            style = MaterialTheme.typography.bodySmall,
            overflow = TextOverflow.Ellipsis,
            maxLines = maxLines,
        )
        Spacer(modifier = Modifier.height(4.dp))
        // Pressing this item while it is expanded clears the state. Pressing it while another is
        // expanded replaces that id, collapsing the other card.
        TextButton(
            // Toggles this announcement between expanded and collapsed
            onClick = { expandedId.value = if (expandedId.value == item.id) null else item.id },
            contentPadding = PaddingValues(0.dp),
        ) {
            Text(
                text = if (isExpanded) "Sembunyikan \u25B2" else "Selengkapnya \u25BC",
                color = infoText,
                style = MaterialTheme.typography.labelSmall,
            )
        }
    }
}
