/*
 * Wraps a per-item key lambda so keys are fetched by index.
 */
package com.zalberix.ui.screens

private class ItemKeyAt(
    private val key: (Any?) -> Any,
    private val items: List<Any?>,
) : (Int) -> Any {
    override fun invoke(index: Int): Any = key(items[index])
}
