/*
 * Reimbursement request body with a required title and optional notes that default to null.
 */
package com.zalberix.data.api.model

data class CreateReimbursementRequest(
    val title: String,
    val notes: String? = null
)
