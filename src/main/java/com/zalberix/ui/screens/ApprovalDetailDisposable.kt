/*
 * Clears the approval detail held in the view model when the owning effect leaves composition.
 */
package com.zalberix.ui.screens

import com.zalberix.ui.viewmodel.ApprovalViewModel

internal class ApprovalDetailDisposable(private val vm: ApprovalViewModel) : androidx.compose.runtime.DisposableEffectResult {
    override fun dispose() {
        vm.clearDetail()
    }
}
