/*
 * Benefit-claim request body; claimDate is a string and amountRequested a Long, both sent under
 * snake_case keys.
 */
package com.zalberix.data.api.model

import com.google.gson.annotations.SerializedName

data class CreateBenefitClaimRequest(
    @SerializedName("claim_date")
    val claimDate: String,
    @SerializedName("amount_requested")
    val amountRequested: Long,
    val notes: String? = null
)
