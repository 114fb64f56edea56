package com.zalberix.ui.screens

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import com.zalberix.data.api.model.NotificationDto
import com.zalberix.ui.components.HRCard
import com.zalberix.ui.theme.orangePrimary
import com.zalberix.ui.theme.textSecondary
import com.zalberix.ui.theme.textTertiary
import com.zalberix.util.DateTimeUtils

/** An unread notification is bold with an orange dot; tapping marks it read. */
@Composable
internal fun NotifRow(n: NotificationDto, onClick: () -> Unit) {
    HRCard(onClick = onClick) {
        Row(Modifier.padding(12.dp), verticalAlignment = Alignment.Top) {
            Box(Modifier.padding(top = 6.dp).size(8.dp).background(if (n.isRead) Color.Transparent else orangePrimary, CircleShape))
            Spacer(Modifier.width(8.dp))
            Column {
                Text(n.title, style = MaterialTheme.typography.bodyMedium, fontWeight = if (n.isRead) FontWeight.Normal else FontWeight.SemiBold)
                n.body?.let { Text(it, style = MaterialTheme.typography.bodySmall, color = textSecondary) }
                Text(DateTimeUtils.toDateTime(n.createdAt), style = MaterialTheme.typography.labelSmall, color = textTertiary)
            }
        }
    }
}
