/*
 * Turns a per-item key function into a per-index one over items.
 */
package com.zalberix.ui.screens

internal class ItemKeyLambda(
    private val key: (Any?) -> Any?,
    private val items: List<Any?>
) : (Int) -> Any? {
    override fun invoke(index: Int): Any? {
        return key(items[index])
    }
}
