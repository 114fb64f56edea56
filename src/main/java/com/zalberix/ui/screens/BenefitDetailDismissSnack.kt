/*
 * Hides the snack message by clearing it after SnackVisibleMs.
 */
package com.zalberix.ui.screens

private suspend fun dismissBenefitSnack(snackMessage: androidx.compose.runtime.MutableState<String?>) {
    kotlinx.coroutines.delay(SnackVisibleMs)
    snackMessage.value = null
}
