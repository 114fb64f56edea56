package com.zalberix.ui.screens

private class ItemKeyLambda(private val key: (Any?) -> Any?, private val items: List<Any?>) : (Int) -> Any? {
    /**
     * Maps a list index to that item's key. The index must be within items, or it throws.
     */
    override fun invoke(index: Int): Any? = key(items[index])
}
