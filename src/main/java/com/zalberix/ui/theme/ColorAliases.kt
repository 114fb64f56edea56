package com.zalberix.ui.theme

// The same colours under the spellings that some screens use.
val OrangePrimary = orangePrimary
val TextSecondary = textSecondary
val TextTertiary = textTertiary
val AccentIndigo = accentIndigo
val AccentRed = accentRed
