/*
 * Holds one FAQ entry: id, category, question and answer text.
 */
package com.zalberix.data.api.model

data class FaqItemDto(
    val id: Int,
    val category: String,
    val question: String,
    val answer: String
)
