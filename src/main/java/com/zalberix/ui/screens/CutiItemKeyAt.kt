package com.zalberix.ui.screens

import com.zalberix.data.api.model.LeaveApplicationDto

// Maps a list index to the key of the item at that position.
class CutiItemKeyAt(
    private val key: (Any?) -> Any,
    private val items: List<LeaveApplicationDto>,
) : (Int) -> Any {
    /**
     * index must lie in 0 until items.size; get throws otherwise.
     */
    override fun invoke(
        index: Int,
    ): Any
     = key(items[index])
}
