/*
 * Gson fills this record from snake_case JSON keys, giving one profile change request with its old
 * and new values.
 */
package com.zalberix.data.api.model

import com.google.gson.annotations.SerializedName

data class ProfileChangeRequestDto(
    val id: String,
    @SerializedName("field_key") val fieldKey: String,
    @SerializedName("old_value") val oldValue: String?,
    @SerializedName("new_value") val newValue: String?,
    val status: String,
    val note: String?,
    @SerializedName("created_at") val createdAt: String?
)
