/*
 * A private lambda that ignores its argument and always yields null.
 */
package com.zalberix.ui.screens

private val DefaultItemKey: (Any?) -> Nothing? = { null }
