package com.zalberix.data.api.model

/** Body of an approve or reject call; notes are optional. */
data class ApprovalDecisionRequest(
    val notes: String? = null,
)
