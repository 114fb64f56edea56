package com.zalberix.data.api.model

/**
 * The envelope of every API response; list calls fill meta with paging and gate flags.
 */
data class ApiEnvelope<T>(
    val success: Boolean,
    val message: String? = null,
    val data: T? = null,
    val meta: PaginationMeta? = null,
)
