/*
 * One announcement from the paged list; category and published_at may be null.
 */
package com.zalberix.data.api.model

import com.google.gson.annotations.SerializedName

data class AnnouncementDto(
    val id: String,
    val category: String?,
    val title: String,
    @SerializedName("published_at") val publishedAt: String?,
    val content: String,
)
