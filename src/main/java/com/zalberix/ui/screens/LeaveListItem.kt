package com.zalberix.ui.screens

import androidx.compose.runtime.Composable
import com.zalberix.data.api.model.LeaveApplicationDto
import com.zalberix.ui.components.HRCard

@Composable
internal fun LeaveListItem(item: LeaveApplicationDto, onClick: () -> Unit) {
    HRCard(onClick = onClick) { CutiItemCardContent(item).invoke(this) }
}
