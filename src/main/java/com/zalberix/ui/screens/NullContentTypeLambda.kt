/*
 * One shared function that gives every item a null content type.
 */
package com.zalberix.ui.screens

// LazyList callbacks
private object NullContentTypeLambda : (Any?) -> Nothing? {
    override fun invoke(item: Any?): Nothing? = null
}
