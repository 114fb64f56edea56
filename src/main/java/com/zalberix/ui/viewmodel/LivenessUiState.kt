package com.zalberix.ui.viewmodel

import com.zalberix.data.api.model.LivenessChallengeDto
import com.zalberix.data.api.model.LivenessPolicyDto

/**
 * Sealed, so when expressions over the state must handle every case, including any state added
 * later.
 */
sealed interface LivenessUiState {
    data object Idle : LivenessUiState
    data object LoadingPolicy : LivenessUiState
    data class NeedsConsent(val policy: LivenessPolicyDto) : LivenessUiState
    /** A challenge is in progress: the action being performed and the seconds left. */
    data class ChallengeActive(
        val challenge: LivenessChallengeDto,
        val currentActionIndex: Int,
        val remainingSeconds: Int,
    ) : LivenessUiState
    data object Verifying : LivenessUiState
    data class Verified(val verificationId: String, val validForMinutes: Int) : LivenessUiState
    /**
     * By default a failure offers a retry and does not ask for consent again.
     */
    data class Failed(
        val message: String,
        val needsConsent: Boolean = false,
        /** True if we should offer a retry. */
        val canRetry: Boolean = true,
    ) : LivenessUiState
}
