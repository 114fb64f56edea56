/*
 * Login body of email and password. deviceName has a default, so callers may omit it, and it is
 * sent under device_name.
 */
package com.zalberix.data.api.model

import com.google.gson.annotations.SerializedName

data class LoginRequest(
    val email: String,
    val password: String,
    @SerializedName("device_name") val deviceName: String = "bina-hr-android",
)
