/*
 * Consent-grant result holding a granted flag and a nullable version string.
 */
package com.zalberix.data.api.model

data class ConsentGrantResponseDto(
    val granted: Boolean,
    val version: String?
)
