/*
 * A content-type function that returns null for every item it is given.
 */
package com.zalberix.ui.screens

object NullContentType : (Any?) -> Nothing? { override fun invoke(item: Any?): Nothing? = null }
