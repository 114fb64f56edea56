package com.zalberix.ui.screens

import java.io.File

/**
 * A chosen receipt file together with its display name and size in bytes.
 */
internal data class PickedReceipt(
    val file: File,
    val displayName: String,
    val sizeBytes: Long,
)
