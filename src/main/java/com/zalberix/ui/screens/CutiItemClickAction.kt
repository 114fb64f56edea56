/*
 * Binds one leave application to a navigation callback, which receives that item's id when
 * clicked.
 */
package com.zalberix.ui.screens

import com.zalberix.data.api.model.LeaveApplicationDto

internal class CutiItemClickAction(
    private val onNavigateDetail: (String) -> Unit,
    private val item: LeaveApplicationDto,
) : () -> Unit {
    override fun invoke() {
        onNavigateDetail(item.id)
    }
}
