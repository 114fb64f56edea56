package com.zalberix.ui.screens

import androidx.compose.runtime.Composable
import com.zalberix.data.api.model.OvertimeRequestDto
import com.zalberix.ui.components.HRCard

/** The card builds its own time label from the item, the same text as [timeLabel]. */
@Composable
internal fun LemburItem(item: OvertimeRequestDto, timeLabel: String, onNavigateDetail: (String) -> Unit) {
    HRCard(onClick = OvertimeDetailClick(onNavigateDetail, item)) {
        with(OvertimeCardContent(item)) { Content() }
    }
}
