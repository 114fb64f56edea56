/*
 * Renders one survey as the body of a card: a title row with a fixed "Aktif" success badge, an
 * optional two-line description, then a row of open and close date labels. The content is written
 * as a ColumnScope extension, so it has to be called from inside a column-scoped layout. Each
 * optional field is read into a local and drawn only when it is non-null.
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

import com.zalberix.data.api.model.SurveyDto
import com.zalberix.ui.components.BadgeType
import com.zalberix.ui.components.StatusBadge
import com.zalberix.ui.theme.textTertiary

internal class SurveyCardContent(
    private val survey: SurveyDto
) {
    @Composable
    fun ColumnScope.Content() {
        Column(
            modifier = Modifier.padding(16.dp),
            verticalArrangement = Arrangement.spacedBy(6.dp),
            horizontalAlignment = Alignment.Start
        ) {
            Row(
                modifier = Modifier.fillMaxWidth(),
                horizontalArrangement = Arrangement.SpaceBetween,
                verticalAlignment = Alignment.Top
            ) {
                Text(
                    text = survey.title,
                    modifier = Modifier.weight(1f),
                    style = MaterialTheme.typography.titleSmall,
                    fontWeight = FontWeight.SemiBold
                )
                // The badge text and type are constant here, and no field of the survey is checked
                // to choose them.
                StatusBadge("Aktif", BadgeType.SUCCESS)
            }
            // Copying the property into a local lets the null check smart-cast it to a non-null
            // String for the Text call.
            val description = survey.description
            if (description != null) {
                Text(
                    text = description,
                    color = textTertiary,
                    style = MaterialTheme.typography.bodySmall,
                    maxLines = 2
                )
            }
            Row(
                horizontalArrangement = Arrangement.spacedBy(8.dp),
                verticalAlignment = Alignment.Top
            ) {
                // Each date label is drawn on its own, so the row can hold both labels, one of
                // them, or no text at all.
                val opensAt = survey.opensAt
                if (opensAt != null) {
                    Text(
                        text = "Buka: $opensAt",
                        color = textTertiary,
                        style = MaterialTheme.typography.labelSmall
                    )
                }
                val closesAt = survey.closesAt
                if (closesAt != null) {
                    Text(
                        text = "Tutup: $closesAt",
                        color = textTertiary,
                        style = MaterialTheme.typography.labelSmall
                    )
                }
            }
        }
    }
}
