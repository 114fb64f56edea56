package com.zalberix.ui.screens

import androidx.compose.foundation.layout.padding
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import com.zalberix.data.api.model.FaqItemDto
import com.zalberix.ui.theme.textSecondary

@Composable
internal fun FaqAnswer(item: FaqItemDto) {
    Text(item.answer, style = MaterialTheme.typography.bodySmall, color = textSecondary, modifier = Modifier.padding(top = 8.dp))
}
