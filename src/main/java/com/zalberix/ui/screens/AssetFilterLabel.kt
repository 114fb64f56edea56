/*
 * Composable chip label that shows the display text mapped from filterLabels, or the raw filter
 * key when no entry exists.
 */
package com.zalberix.ui.screens

import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import com.zalberix.ui.theme.inter

internal class AssetFilterLabel(
    private val filterLabels: Map<String, String>,
    private val filter: String
) : @Composable () -> Unit {
    @Composable
    override fun invoke() {
        Text(filterLabels[filter] ?: filter, fontFamily = inter)
    }
}
