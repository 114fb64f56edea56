package com.zalberix.ui.screens

import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.vector.ImageVector

/**
 * Visible only inside this file; equality and hashCode compare all five fields.
 */
private data class MenuGridItem(
    val label: String,
    val icon: ImageVector,
    val iconColor: Color,
    val bgColor: Color,
    val route: String
)
