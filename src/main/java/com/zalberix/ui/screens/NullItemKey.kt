package com.zalberix.ui.screens

internal object NullItemKey : (Any?) -> Void? {
    /**
     * The Void? return type means every item gets a null key.
     */
    override fun invoke(item: Any?): Void? {
        return null
    }
}
