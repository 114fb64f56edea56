package com.zalberix.ui.screens

import androidx.compose.runtime.Composable
import com.zalberix.data.api.model.LoanDto
import com.zalberix.ui.components.HRCard

@Composable
internal fun LoanCard(loan: LoanDto, onClick: () -> Unit) {
    HRCard(onClick = onClick) { LoanCardContent(loan) }
}
