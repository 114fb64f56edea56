package com.zalberix.ui.screens

internal object NullItemKey : (Any?) -> Nothing? {
    /**
     * The Nothing? return type means every item gets a null key.
     */
    override fun invoke(item: Any?): Nothing? {
        return null
    }
}
