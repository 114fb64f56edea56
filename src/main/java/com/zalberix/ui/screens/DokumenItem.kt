/*
 * Immutable record for one document entry, with every field except id held as text.
 */
package com.zalberix.ui.screens

data class DokumenItem(
    val id: Int, val name: String, val type: String,
    val size: String, val date: String, val category: String
)
