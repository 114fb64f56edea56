/*
 * Turns a per-item content-type function into a per-index one, where an index outside items
 * throws.
 */
package com.zalberix.ui.screens

internal class ItemContentTypeLambda(
    private val contentType: (Any?) -> Any?,
    private val items: List<Any?>
) : (Int) -> Any? {
    override fun invoke(index: Int): Any? {
        return contentType(items[index])
    }
}
