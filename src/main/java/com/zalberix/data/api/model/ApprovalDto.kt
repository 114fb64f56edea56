/*
 * One approval item; approvable_type and status are required, while title, requester_name and
 * created_at may be null.
 */
package com.zalberix.data.api.model

import com.google.gson.annotations.SerializedName

data class ApprovalDto(
    val id: String,
    val title: String?,
    @SerializedName("approvable_type") val approvableType: String,
    @SerializedName("requester_name") val requesterName: String?,
    @SerializedName("created_at") val createdAt: String?,
    val status: String,
)
