/*
 * Item key function that returns null for every item, since Nothing? permits nothing else.
 */
package com.zalberix.ui.screens

internal object AssetItemDefaultKey : (Any?) -> Nothing? {
    override fun invoke(item: Any?): Nothing? = null
}
