/*
 * Renders one asset assignment as a card row with a tinted icon tile, a column of text details and
 * a status badge at the end. The isReturned flag switches the colours, the badge label and type,
 * and whether the return line appears. The dto supplies the asset fields and the timestamps. The
 * class is itself a composable lambda over ColumnScope, so an instance can be passed wherever such
 * content is expected.
 */
package com.zalberix.ui.screens

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Inventory2
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import com.zalberix.data.api.model.AssetAssignmentDto
import com.zalberix.ui.components.BadgeType
import com.zalberix.ui.components.StatusBadge
import com.zalberix.ui.theme.emerald50
import com.zalberix.ui.theme.orangePrimary
import com.zalberix.ui.theme.surfaceLight
import com.zalberix.ui.theme.textSecondary
import com.zalberix.ui.theme.textTertiary

internal class AssetCardContent(
    private val isReturned: Boolean,
    private val dto: AssetAssignmentDto
) : @Composable (ColumnScope) -> Unit {
    @Composable
    override fun invoke(
        columnScope: ColumnScope
    ) {
        Row(
            modifier = Modifier
                .fillMaxWidth()
                .padding(16.dp),
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.CenterVertically
        ) {
            // Returned items get the muted surfaceLight background and textTertiary tint, while
            // active items get emerald50 with orangePrimary.
            Box(
                modifier = Modifier
                    .size(44.dp)
                    .background(
                        if (isReturned) surfaceLight
                        else emerald50,
                        RoundedCornerShape(8.dp)
                    ),
                contentAlignment = Alignment.Center
            ) {
                // A null contentDescription makes the icon decorative for accessibility services,
                // because the text beside it carries the meaning.
                Icon(
                    Icons.Filled.Inventory2,
                    contentDescription = null,
                    tint = if (isReturned) textTertiary else orangePrimary,
                    modifier = Modifier.size(24.dp)
                )
            }
            Spacer(Modifier.width(12.dp))
            // weight(1f) gives this column all the width left after the tile, spacer and badge.
            // The badge stays at the end and long text wraps instead of pushing it out.
            Column(
                modifier = Modifier.weight(1f),
                horizontalAlignment = Alignment.Start,
                verticalArrangement = Arrangement.Top
            ) {
                // Falls back to "Aset" when either asset or its name is null.
                Text(
                    dto.asset?.name ?: "Aset",
                    style = MaterialTheme.typography.bodyMedium,
                    fontWeight = FontWeight.SemiBold
                )
                val category = dto.asset?.category
                val brand = dto.asset?.brand
                // The prefix is added only when assetTag is non-null.
                val tag =
                    if (dto.asset?.assetTag != null) "Tag: ${dto.asset?.assetTag}" else null
                // listOfNotNull drops only nulls. For example, category "Laptop", a null brand and
                // tag "Tag: A1" give "Laptop • Tag: A1". Empty strings are kept and can leave
                // stray separators.
                val subLine = listOfNotNull(category, brand, tag).joinToString(" • ")
                // When every part is null, joinToString returns an empty string and the line is
                // skipped rather than leaving a gap.
                if (subLine.isNotBlank())
                    Text(
                        subLine,
                        style = MaterialTheme.typography.labelSmall,
                        color = textTertiary
                    )
                // take(10) keeps at most the first ten characters of assignedAt. A null value
                // shows "-".
                Text(
                    "Diterima: ${dto.assignedAt?.take(10) ?: "-"}",
                    style = MaterialTheme.typography.labelSmall,
                    color = textSecondary
                )
                // The return line appears only for returned items and truncates returnedAt the
                // same way.
                if (isReturned)
                    Text(
                        "Dikembalikan: ${dto.returnedAt?.take(10) ?: "-"}",
                        style = MaterialTheme.typography.labelSmall,
                        color = textTertiary
                    )
            }
            StatusBadge(
                if (isReturned) "Kembali" else "Aktif",
                if (isReturned) BadgeType.NEUTRAL else BadgeType.SUCCESS
            )
        }
    }
}
