/*
 * Draws one FAQ entry as a card: a category badge and the question on the left, a chevron on the
 * right, and an animated answer below. The card keeps no expansion state of its own. The caller
 * passes a shared MutableIntState holding the id of the open item, and comparing it with item.id
 * picks both the chevron and whether the answer shows. Because that state holds a single int, only
 * cards whose id equals it are expanded. Cards that share the state therefore show one answer at a
 * time when ids are unique. This composable only reads the state and never writes it.
 */
package com.zalberix.ui.screens

import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.expandVertically
import androidx.compose.animation.fadeIn
import androidx.compose.animation.fadeOut
import androidx.compose.animation.shrinkVertically
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.ExpandLess
import androidx.compose.material.icons.filled.ExpandMore
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableIntState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp

import com.zalberix.data.api.model.FaqItemDto
import com.zalberix.ui.components.BadgeType
import com.zalberix.ui.components.StatusBadge
import com.zalberix.ui.theme.MotionDuration
import com.zalberix.ui.theme.MotionEasing
import com.zalberix.ui.theme.motionTween
import com.zalberix.ui.theme.textTertiary

@Composable
fun FaqItemCard(
    item: FaqItemDto,
    expandedId: MutableIntState,
) {
    Column(modifier = Modifier.padding(16.dp)) {
        Row(
            modifier = Modifier.fillMaxWidth(),
            horizontalArrangement = Arrangement.SpaceBetween,
            verticalAlignment = Alignment.Top,
        ) {
            // The weight lets the text column take all the width left after the icon, so a long
            // question wraps instead of pushing the chevron off the row.
            Column(modifier = Modifier.weight(1f)) {
                StatusBadge(item.category, BadgeType.NEUTRAL)
                Spacer(Modifier.height(4.dp))
                Text(item.question, fontWeight = FontWeight.SemiBold, style = MaterialTheme.typography.bodyMedium)
            }
            // The chevron points up (ExpandLess) while this item is open and down otherwise, using
            // the same id comparison as the answer's visibility.
            Icon(
                if (expandedId.intValue == item.id) Icons.Filled.ExpandLess else Icons.Filled.ExpandMore,
                contentDescription = null,
                tint = textTertiary,
            )
        }
        // The answer expands and fades in over the Slow duration, and collapses over the shorter
        // Fast duration with accelerating easing.
        AnimatedVisibility(
            visible = expandedId.intValue == item.id,
            enter = fadeIn(motionTween(MotionDuration.Slow)) + expandVertically(motionTween(MotionDuration.Slow)),
            exit = fadeOut(motionTween(MotionDuration.Fast, MotionEasing.Accelerate)) + shrinkVertically(motionTween(MotionDuration.Fast, MotionEasing.Accelerate)),
        ) {
            // FaqAnswer is composed only while the answer is visible or still animating out.
            FaqAnswer(item)
        }
    }
}
