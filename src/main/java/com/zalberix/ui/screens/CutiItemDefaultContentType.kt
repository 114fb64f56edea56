package com.zalberix.ui.screens

// Default content type for list items: every item shares the same (null) type.
object CutiItemDefaultContentType : (Any?) -> Any? {
    /**
     * The argument is ignored, so every item, including null, yields null.
     */
    override fun invoke(
        item: Any?,
    ): Any? =
        null
}
