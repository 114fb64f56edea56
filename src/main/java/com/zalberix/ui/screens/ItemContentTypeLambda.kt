package com.zalberix.ui.screens

private class ItemContentTypeLambda(private val contentType: (Any?) -> Any?, private val items: List<Any?>) : (Int) -> Any? {
    /**
     * Maps a list index to that item's content type. The index must be within items, or it throws.
     */
    override fun invoke(index: Int): Any? = contentType(items[index])
}
