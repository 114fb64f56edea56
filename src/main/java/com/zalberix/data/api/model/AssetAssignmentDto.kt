/*
 * One asset assignment with a nested asset that may be null, plus assignment and return times.
 */
package com.zalberix.data.api.model

import com.google.gson.annotations.SerializedName

data class AssetAssignmentDto(
    val id: String,
    val asset: AssetDto?,
    val status: String,
    @SerializedName("assigned_at") val assignedAt: String?,
    @SerializedName("returned_at") val returnedAt: String?,
)
