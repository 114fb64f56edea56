/*
 * Clears the benefit detail held in the view model when the effect leaves composition.
 */
package com.zalberix.ui.screens

import com.zalberix.ui.viewmodel.BenefitViewModel

private class BenefitDetailDisposable(private val vm: BenefitViewModel) : androidx.compose.runtime.DisposableEffectResult {
    override fun dispose() { vm.clearDetail() }
}
