package com.zalberix.ui.screens

import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.vector.ImageVector

/**
 * One entry of the home menu; equality and hashCode compare all five fields.
 */
internal data class MenuGridItem(
    val label: String,
    val icon: ImageVector,
    val iconColor: Color,
    val bgColor: Color,
    val route: String
)
