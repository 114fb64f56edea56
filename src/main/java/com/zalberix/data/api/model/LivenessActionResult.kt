package com.zalberix.data.api.model

/** What the camera observed while the user performed one challenge action. */
data class LivenessActionResult(
    val action: String,
    val observed: LivenessObserved,
)
