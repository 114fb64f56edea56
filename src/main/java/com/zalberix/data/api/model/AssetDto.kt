/*
 * Asset details nested in an assignment; every field may be null.
 */
package com.zalberix.data.api.model

import com.google.gson.annotations.SerializedName

data class AssetDto(
    val name: String?,
    val category: String?,
    val brand: String?,
    @SerializedName("asset_tag") val assetTag: String?,
)
