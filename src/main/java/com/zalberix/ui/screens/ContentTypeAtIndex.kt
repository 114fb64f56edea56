/*
 * Turns a per-item content-type function into a lookup by list index.
 */
package com.zalberix.ui.screens

class ContentTypeAtIndex(val contentType: (Any?) -> Any?, val items: List<Any?>) :
    (Int) -> Any? { override fun invoke(index: Int) = contentType(items[index]) }
