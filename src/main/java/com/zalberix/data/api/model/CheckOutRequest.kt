/*
 * Check-out request body; notes are optional, and the mock-location flag, sent as
 * is_mock_location, defaults to false.
 */
package com.zalberix.data.api.model

import com.google.gson.annotations.SerializedName

data class CheckOutRequest(
    val latitude: Double,
    val longitude: Double,
    val address: String,
    val notes: String? = null,
    @SerializedName("is_mock_location")
    val isMockLocation: Boolean = false
)
