/*
 * Response body whose single flag Gson reads from the JSON key "verified".
 */
package com.zalberix.data.api.model

data class VerifyPasswordResponse(
    val verified: Boolean
)
