/*
 * A benefit vendor; the id may be null, the name not.
 */
package com.zalberix.data.api.model

data class BenefitVendorDto(
    val id: String?,
    val name: String,
)
