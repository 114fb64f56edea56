/*
 * Request body holding one password, serialized by Gson under the key "password".
 */
package com.zalberix.data.api.model

data class VerifyPasswordRequest(
    val password: String
)
