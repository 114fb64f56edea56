/*
 * Click handler for one asset filter chip: it first marks filter as selected, then asks viewModel
 * to load, passing null for "Semua".
 */
package com.zalberix.ui.screens

import androidx.compose.runtime.MutableState
import com.zalberix.ui.viewmodel.AssetViewModel

internal class AssetFilterClick(
    private val filter: String,
    private val viewModel: AssetViewModel,
    private val selectedFilter: MutableState<String>
) : () -> Unit {
    override fun invoke() {
        selectedFilter.value = filter
        viewModel.load(if (filter == "Semua") null else filter)
    }
}
