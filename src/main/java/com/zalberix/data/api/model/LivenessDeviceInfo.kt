/*
 * Optional device details carried in a liveness verification request's device field.
 */
package com.zalberix.data.api.model

import com.google.gson.annotations.SerializedName

data class LivenessDeviceInfo(
    val model: String?,
    @SerializedName("app_version") val appVersion: String?,
)
