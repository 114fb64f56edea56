package com.zalberix.ui.screens

import com.zalberix.data.api.model.LeaveApplicationDto

// Maps a list index to the content type of the item at that position.
class CutiItemContentTypeAt(
    private val contentType: (Any?) -> Any?,
    private val items: List<LeaveApplicationDto>,
) : (Int) -> Any? {
    /**
     * index must lie in 0 until items.size, or get throws.
     */
    override fun invoke(
        index: Int,
    ): Any?
     = contentType(items[index])
}
