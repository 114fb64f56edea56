/*
 * One department from the unpaged org structure, with an optional head name.
 */
package com.zalberix.data.api.model

import com.google.gson.annotations.SerializedName

data class OrgDepartmentDto(
    val id: String,
    val name: String,
    @SerializedName("head_name") val headName: String?,
)
