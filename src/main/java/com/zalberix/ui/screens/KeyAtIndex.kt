/*
 * Looks up the item at an index and returns the key computed for it.
 */
package com.zalberix.ui.screens

class KeyAtIndex(val key: (Any?) -> Any?, val items: List<Any?>) : (Int) -> Any? {
    override fun invoke(index: Int) = key(items[index])
}
