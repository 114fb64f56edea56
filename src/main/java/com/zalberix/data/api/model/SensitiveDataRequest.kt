/*
 * A single-field request body; Gson writes the value under its property name, password.
 */
package com.zalberix.data.api.model

data class SensitiveDataRequest(
    val password: String
)
