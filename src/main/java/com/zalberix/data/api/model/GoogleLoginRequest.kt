/*
 * Carries an ID token and device name, serialized under id_token and device_name.
 */
package com.zalberix.data.api.model

import com.google.gson.annotations.SerializedName

data class GoogleLoginRequest(
    @SerializedName("id_token")    val idToken: String,
    @SerializedName("device_name") val deviceName: String = "bina-hr-android-google"
)
