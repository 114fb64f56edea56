/*
 * Summarises one job posting; id, title and status are required, other fields nullable.
 */
package com.zalberix.data.api.model

import com.google.gson.annotations.SerializedName

/**
 * Both dates are kept as raw strings, unparsed.
 */
data class JobPostingDto(
    val id: String,
    val title: String,
    @SerializedName("department_name") val departmentName: String?,
    val location: String?,
    val status: String,
    @SerializedName("closes_at") val closesAt: String?,
    @SerializedName("created_at") val createdAt: String?
)
