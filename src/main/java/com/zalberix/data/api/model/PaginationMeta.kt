package com.zalberix.data.api.model

/**
 * Keys are read under their JSON names: last_page for paging, requires_biometric for gated lists.
 */
@Suppress("PropertyName")
data class PaginationMeta(
    val last_page: Int? = null,
    val requires_biometric: Boolean? = null,
)
