/*
 * Holds the app's fixed colour constants as Compose Color values packed into 32-bit literals,
 * grouped by where they are used.
 */
package com.zalberix.ui.theme

import androidx.compose.ui.graphics.Color

// Brand and text
val orangePrimary = Color(0xFFF97316)
val textSecondary = Color(0xFF475569)
val textTertiary = Color(0xFF64748B)
val infoText = Color(0xFF1E40AF)

// Accents and their light tints
val accentIndigo = Color(0xFF4F46E5)
val accentRed = Color(0xFFDC2626)
val accentRedLight = Color(0xFFFEE2E2)
val accentBlue = Color(0xFF2563EB)
val accentBlueLight = Color(0xFFDBEAFE)
val AccentAmber = Color(0xFFD97706)
val AccentAmberLight = Color(0xFFFEF3C7)
val AccentOrange = Color(0xFFEA580C)
val AccentOrangeLight = Color(0xFFFFEDD5)
val emerald50 = Color(0xFFECFDF5)

// Surfaces
val surfaceLight = Color(0xFFF1F5F9)
val WhiteCard = Color(0xFFFFFFFF)
val LightBlueSurface = Color(0xFFEFF6FF)
val BorderGray = Color(0xFFE2E8F0)

// Help-centre palette
val PrimaryBlue = Color(0xFF2563EB)
val DarkBlue = Color(0xFF1E3A8A)
/**
 * Has the same value as textTertiary, and the two are likewise independent constants.
 */
val SecondaryGray = Color(0xFF64748B)
val TextGray = Color(0xFF6B7280)
