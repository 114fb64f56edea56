/*
 * One notification; is_read is required, while body and created_at may be null.
 */
package com.zalberix.data.api.model

import com.google.gson.annotations.SerializedName

data class NotificationDto(
    val id: String,
    val title: String,
    val body: String?,
    @SerializedName("is_read") val isRead: Boolean,
    @SerializedName("created_at") val createdAt: String?,
)
