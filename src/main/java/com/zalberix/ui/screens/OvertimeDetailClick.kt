/*
 * Binds one request to a click callback, so invoking it passes that request's id to
 * onNavigateDetail.
 */
package com.zalberix.ui.screens

import com.zalberix.data.api.model.OvertimeRequestDto

internal class OvertimeDetailClick(
    private val onNavigateDetail: (String) -> Unit,
    private val item: OvertimeRequestDto,
) : () -> Unit {
    override fun invoke() {
        onNavigateDetail(item.id)
    }
}
