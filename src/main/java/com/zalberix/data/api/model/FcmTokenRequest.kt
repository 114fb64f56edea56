/*
 * Carries a token string; platform defaults to android unless given.
 */
package com.zalberix.data.api.model

data class FcmTokenRequest(
    val token: String,
    val platform: String = "android"
)
