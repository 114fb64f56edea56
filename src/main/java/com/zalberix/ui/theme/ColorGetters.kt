package com.zalberix.ui.theme

// SlipGajiScreen reads these colours in getter form.
fun getOrangePrimary() = orangePrimary
fun getTextSecondary() = textSecondary
fun getTextTertiary() = textTertiary
