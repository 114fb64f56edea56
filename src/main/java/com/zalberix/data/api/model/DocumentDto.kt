/*
 * One employee document, with an optional category, from the unpaged list.
 */
package com.zalberix.data.api.model

data class DocumentDto(
    val id: String,
    val name: String,
    val category: String?,
)
