/*
 * Runs the attendance screen's network actions (check-in, check-out, time corrections, logs for
 * one date and the geofence settings) and publishes each outcome as a StateFlow. A check-in that
 * needs liveness follows a fixed path. startLivenessCheckIn saves the location and loads the
 * policy. If consent is missing it asks for it, and grantLivenessConsent then calls
 * requestChallenge. A countdown runs while the UI reports each action through
 * completeCurrentAction. After the last action, submitLivenessVerification runs, and on success it
 * checks in with the returned verification id. livenessStage records the last step reached so that
 * retryLiveness can resume there. currentChallenge, actionResults and lastMaxFacesInFrame hold the
 * progress of the challenge in flight.
 */
package com.zalberix.ui.viewmodel

import android.os.Build
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.zalberix.BuildConfig
import com.zalberix.data.api.model.AttendanceCorrectionRequest
import com.zalberix.data.api.model.AttendanceLogDto
import com.zalberix.data.api.model.CheckInRequest
import com.zalberix.data.api.model.CheckOutRequest
import com.zalberix.data.api.model.LivenessActionResult
import com.zalberix.data.api.model.LivenessChallengeDto
import com.zalberix.data.api.model.LivenessDeviceInfo
import com.zalberix.data.api.model.LivenessObserved
import com.zalberix.data.api.model.LivenessPolicyDto
import com.zalberix.data.api.model.LivenessVerifyRequest
import com.zalberix.data.repository.AttendanceRepository
import com.zalberix.data.repository.LivenessApiException
import com.zalberix.data.repository.SettingsRepository
import com.zalberix.util.friendlyLivenessFailureMessage
import com.zalberix.util.isChallengeRetryableCode
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import java.util.TimeZone
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.launch

class AttendanceViewModel : ViewModel() {
    private val repo = AttendanceRepository()
    private val settingsRepo = SettingsRepository()

    /**
     * The single source of truth for the liveness screen. The countdown reads it back on every
     * tick to decide whether its challenge is still the one shown.
     */
    private val _livenessState = MutableStateFlow<LivenessUiState>(LivenessUiState.Idle)
    val livenessState = _livenessState.asStateFlow()

    /**
     * Set only when a policy loads successfully. Consent granting and consent retries reuse it
     * instead of fetching the policy again, and grantLivenessConsent does nothing while it is
     * null.
     */
    private var currentPolicy: LivenessPolicyDto? = null
    private var currentChallenge: LivenessChallengeDto? = null
    /**
     * Holds one result per action of the current challenge. It is cleared whenever a new challenge
     * is issued, when consent is withdrawn and in resetLiveness.
     */
    private val actionResults = mutableListOf<LivenessActionResult>()
    /**
     * The face count from the latest reported action. Verification is refused unless it is exactly
     * 1, and it returns to 1 with each new challenge.
     */
    private var lastMaxFacesInFrame: Int = 1
    private var countdownJob: Job? = null
    private var logsJob: Job? = null
    /**
     * Counts automatic challenge renewals after expiry. Only reaching the limit or resetLiveness
     * sets it back to 0, so expiries add up across the challenges that replace each other.
     */
    private var autoRefreshCount = 0
    /**
     * The location captured when a liveness check-in starts. A retry at the policy stage reuses
     * it, and so does the check-in that follows a successful verification.
     */
    private var pendingCheckIn: PendingCheckIn? = null
    /**
     * The step that retryLiveness resumes. It is set before each step's network call, so a failure
     * leaves it pointing at the step that failed.
     */
    private var livenessStage: LivenessStage = LivenessStage.IDLE

    private data class PendingCheckIn(
        val lat: Double,
        val lon: Double,
        val address: String,
        val isMockLocation: Boolean
    )

    /**
     * Only POLICY and CONSENT get their own handling in retryLiveness. Every other stage, IDLE
     * included, retries by asking for a new challenge.
     */
    private enum class LivenessStage {
        IDLE, POLICY, CONSENT, CHALLENGE, VERIFY
    }

    /**
     * Null means there is no result to show yet. clearResults sets it back to null so the same
     * result is not handled twice.
     */
    private val _checkInResult = MutableStateFlow<Result<AttendanceLogDto>?>(null)
    val checkInResult = _checkInResult.asStateFlow()

    private val _checkOutResult = MutableStateFlow<Result<AttendanceLogDto>?>(null)
    val checkOutResult = _checkOutResult.asStateFlow()

    private val _correctionResult = MutableStateFlow<Result<Unit>?>(null)
    val correctionResult = _correctionResult.asStateFlow()

    private val _isLoading = MutableStateFlow(false)
    val isLoading = _isLoading.asStateFlow()

    private val _error = MutableStateFlow<String?>(null)
    val error = _error.asStateFlow()

    // Geofence settings
    private val _geofenceEnabled = MutableStateFlow(false)
    val geofenceEnabled = _geofenceEnabled.asStateFlow()

    private val _officeLat = MutableStateFlow(0.0)
    val officeLat = _officeLat.asStateFlow()

    private val _officeLng = MutableStateFlow(0.0)
    val officeLng = _officeLng.asStateFlow()

    private val _officeRadius = MutableStateFlow(100)
    val officeRadius = _officeRadius.asStateFlow()

    private val _logsForDate = MutableStateFlow<List<AttendanceLogDto>>(emptyList())
    val logsForDate = _logsForDate.asStateFlow()

    init {
        loadSettings()
    }

    /**
     * On failure nothing changes, so geofencing stays off with the defaults of 0.0, 0.0 and a
     * radius of 100. The office values are copied only when geofencing is enabled.
     */
    private fun loadSettings() {
        viewModelScope.launch {
            settingsRepo.getTenantSettings().onSuccess { settings ->
                _geofenceEnabled.value = settings.geofence.enabled
                if (settings.geofence.enabled) {
                    _officeLat.value = settings.geofence.officeLat
                    _officeLng.value = settings.geofence.officeLng
                    _officeRadius.value = settings.geofence.officeRadius
                }
            }
        }
    }

    fun loadLogsForDate(date: String) {
        // A newer date replaces the load in flight, whose late answer would show another day's logs
        logsJob?.cancel()
        // The new job is stored so that the next call can cancel it.
        logsJob = viewModelScope.launch {
            // Fetch the first page of logs and keep those clocked in on the given date
            repo.getLogs(page = 1).onSuccess { response ->
                val allLogs = response.data ?: emptyList()
                // Matches by string prefix, so a "yyyy-MM-dd" date matches any clockInAt that
                // starts with that day. Logs with a null clockInAt are dropped. Only the entries
                // on page 1 are considered.
                _logsForDate.value = allLogs.filter { it.clockInAt?.startsWith(date) == true }
            }.onFailure { e ->
                _error.value = e.message
            }
        }
    }

    fun checkIn(
        lat: Double,
        lon: Double,
        address: String,
        selfieBase64: String? = null,
        isMockLocation: Boolean = false,
        livenessVerificationId: String? = null
    ) {
        // Used both for a plain check-in and for one that already has a verification id. The id
        // and the selfie are passed through unchanged.
        viewModelScope.launch {
            _isLoading.value = true
            val result = performCheckIn(lat, lon, address, selfieBase64, isMockLocation, livenessVerificationId)
            _checkInResult.value = result
            // A liveness rejection from the server also updates the liveness screen, marking
            // whether consent is needed and whether the challenge can be retried. Other failures
            // appear only in checkInResult.
            val livenessError = result.exceptionOrNull() as? LivenessApiException
            if (livenessError != null) {
                _livenessState.value = LivenessUiState.Failed(
                    message = friendlyLivenessFailureMessage(livenessError.code, livenessError.failureReason),
                    needsConsent = livenessError.code == "biometric_consent_required",
                    canRetry = isChallengeRetryableCode(livenessError.code)
                )
            }
            _isLoading.value = false
        }
    }

    /**
     * Makes the request and returns the Result without touching any state. Each caller decides how
     * to publish it.
     */
    private suspend fun performCheckIn(
        lat: Double,
        lon: Double,
        address: String,
        selfieBase64: String?,
        isMockLocation: Boolean,
        livenessVerificationId: String?
    ) = repo.checkIn(
        CheckInRequest(
            latitude = lat,
            longitude = lon,
            address = address,
            selfieBase64 = selfieBase64,
            isMockLocation = isMockLocation,
            livenessVerificationId = livenessVerificationId
        )
    )

    /** Starts a check-in that first goes through the tenant's liveness policy. */
    fun startLivenessCheckIn(lat: Double, lon: Double, address: String, isMockLocation: Boolean = false) {
        // Stored before the coroutine starts so that a policy-stage retry can replay the same
        // location even if loading the policy fails.
        pendingCheckIn = PendingCheckIn(lat, lon, address, isMockLocation)
        livenessStage = LivenessStage.POLICY
        viewModelScope.launch {
            _livenessState.value = LivenessUiState.LoadingPolicy
            repo.getLivenessPolicy().onSuccess { policy ->
                currentPolicy = policy
                // When liveness is not required, the call falls straight through to a plain
                // check-in with no selfie and no verification id.
                if (!policy.required) {
                    _livenessState.value = LivenessUiState.Idle
                    checkIn(lat, lon, address, isMockLocation = isMockLocation)
                    return@onSuccess
                }
                if (!policy.consentGranted) {
                    livenessStage = LivenessStage.CONSENT
                    _livenessState.value = LivenessUiState.NeedsConsent(policy)
                    return@onSuccess
                }
                // requestChallenge launches its own coroutine and sets the stage to CHALLENGE.
                requestChallenge()
            }.onFailure { e ->
                livenessStage = LivenessStage.POLICY
                _livenessState.value = LivenessUiState.Failed(
                    message = e.message ?: "Gagal memuat kebijakan liveness.",
                    canRetry = false
                )
            }
        }
    }

    /** Retries the liveness step that was last reached. */
    fun retryLiveness() {
        // Example: if issuing a challenge failed, the stage is CHALLENGE, so a retry requests a
        // fresh challenge. If loading the policy failed, the whole start is replayed.
        when (livenessStage) {
            LivenessStage.POLICY -> {
                pendingCheckIn?.let { pending ->
                    startLivenessCheckIn(
                        pending.lat,
                        pending.lon,
                        pending.address,
                        pending.isMockLocation
                    )
                }
            }
            LivenessStage.CONSENT -> {
                // Shows the consent prompt again without any network call. With no policy loaded
                // it does nothing.
                currentPolicy?.let { _livenessState.value = LivenessUiState.NeedsConsent(it) }
            }
            else -> requestChallenge()
        }
    }

    fun grantLivenessConsent() {
        val policy = currentPolicy ?: return
        // The stage is set to CONSENT first, so that a failure to record consent makes retry show
        // the prompt again.
        livenessStage = LivenessStage.CONSENT
        viewModelScope.launch {
            _livenessState.value = LivenessUiState.LoadingPolicy
            // Sends the consent version from the loaded policy. On success it goes straight on to
            // a challenge.
            repo.grantConsent(policy.consentVersion).onSuccess {
                requestChallenge()
            }.onFailure { e ->
                _livenessState.value = LivenessUiState.Failed(
                    e.message ?: "Gagal mencatat persetujuan.",
                    needsConsent = true,
                    canRetry = false
                )
            }
        }
    }

    fun withdrawLivenessConsent() {
        // The version is null when no policy has been loaded yet.
        val version = currentPolicy?.consentVersion
        viewModelScope.launch {
            repo.withdrawConsent(version).onSuccess {
                // The countdown is not cancelled here. It ends on its next tick because the state
                // is no longer ChallengeActive.
                currentChallenge = null
                actionResults.clear()
                currentPolicy?.let { _livenessState.value = LivenessUiState.NeedsConsent(it) }
                    ?: run { _livenessState.value = LivenessUiState.Idle }
            }.onFailure { e ->
                _error.value = e.message
            }
        }
    }

    fun requestChallenge() {
        livenessStage = LivenessStage.CHALLENGE
        viewModelScope.launch {
            // An automatic renewal that happens while a challenge is on screen keeps that screen
            // in place instead of switching to the loading state. First requests, and requests
            // made from any other state, show loading.
            if (autoRefreshCount == 0 || _livenessState.value !is LivenessUiState.ChallengeActive) {
                _livenessState.value = LivenessUiState.LoadingPolicy
            }
            repo.issueChallenge().onSuccess { challenge ->
                currentChallenge = challenge
                actionResults.clear()
                // Each new challenge starts with a clean face count, so a count from an earlier
                // challenge cannot block this one.
                lastMaxFacesInFrame = 1
                _livenessState.value = LivenessUiState.ChallengeActive(
                    challenge = challenge,
                    currentActionIndex = 0,
                    remainingSeconds = challenge.expiresInSeconds
                )
                startChallengeCountdown(challenge)
            }.onFailure { e ->
                val code = (e as? LivenessApiException)?.code
                val message = friendlyLivenessFailureMessage(code, (e as? LivenessApiException)?.failureReason)
                    .ifBlank { e.message ?: "Gagal meminta challenge liveness." }
                _livenessState.value = LivenessUiState.Failed(
                    message,
                    needsConsent = code == "biometric_consent_required",
                    canRetry = code != "too_many_challenges"
                )
            }
        }
    }

    /**
     * Any earlier countdown is cancelled first, so only one timer ever drives the remaining
     * seconds. Example: with expiresInSeconds = 60 there are 60 one-second ticks before the expiry
     * branch runs. A value of 0 or below skips the loop and expires at once.
     */
    private fun startChallengeCountdown(challenge: LivenessChallengeDto) {
        countdownJob?.cancel()
        countdownJob = viewModelScope.launch {
            var remaining = challenge.expiresInSeconds
            while (remaining > 0) {
                delay(1000)
                val current = _livenessState.value
                // A countdown stops silently once its challenge is no longer shown, for example
                // after verification, a failure or a newer challenge with a different nonce.
                if (current !is LivenessUiState.ChallengeActive ||
                    current.challenge.nonce != challenge.nonce
                ) {
                    return@launch
                }
                remaining--
                _livenessState.value = current.copy(remainingSeconds = remaining)
            }
            // Challenge expired: fetch a new one a few times before asking the user
            if (autoRefreshCount < 3) {
                // Example: with the count starting at 0, the first three expiries renew the
                // challenge as the count goes 0 to 1, 1 to 2 and 2 to 3. The fourth expiry sees 3
                // and fails, resetting the count to 0.
                autoRefreshCount++
                requestChallenge()
            } else {
                autoRefreshCount = 0
                _livenessState.value = LivenessUiState.Failed(
                    "Challenge kedaluwarsa. Ketuk Coba Lagi untuk challenge baru.",
                    canRetry = true
                )
            }
        }
    }

    /** Records the observed result for the current challenge action. */
    fun completeCurrentAction(
        observed: LivenessObserved,
        maxFacesInFrame: Int
    ) {
        // Reports that arrive when no challenge is active are ignored.
        val state = _livenessState.value as? LivenessUiState.ChallengeActive ?: return
        val challenge = currentChallenge ?: return
        lastMaxFacesInFrame = maxFacesInFrame
        // An index past the end of the action list is ignored.
        val action = challenge.actions.getOrNull(state.currentActionIndex) ?: return
        // A result already recorded for this action is not added again, so repeated callbacks for
        // one action cannot advance the index twice.
        if (actionResults.any { it.action == action }) return
        actionResults.add(LivenessActionResult(action = action, observed = observed))
        // Example: with 3 actions, index 0 and index 1 advance, and at index 2 the check 3 < 3 is
        // false, so verification is submitted.
        if (state.currentActionIndex + 1 < challenge.actions.size) {
            _livenessState.value = state.copy(currentActionIndex = state.currentActionIndex + 1)
        } else {
            submitLivenessVerification()
        }
    }

    private fun submitLivenessVerification() {
        val challenge = currentChallenge ?: return
        // Zero faces or several faces both fail without a network call. The stage becomes
        // CHALLENGE, so a retry issues a new challenge.
        if (lastMaxFacesInFrame != 1) {
            livenessStage = LivenessStage.CHALLENGE
            _livenessState.value = LivenessUiState.Failed(
                "Pastikan hanya satu wajah di depan kamera.",
                canRetry = true
            )
            return
        }
        livenessStage = LivenessStage.VERIFY
        viewModelScope.launch {
            // Cancelled so that the challenge cannot expire and trigger a renewal while
            // verification is in progress.
            countdownJob?.cancel()
            _livenessState.value = LivenessUiState.Verifying
            // Formats the completion time in UTC as ISO-8601 with milliseconds. A new formatter is
            // created for each call.
            val completedAt = SimpleDateFormat(
                "yyyy-MM-dd'T'HH:mm:ss.SSS'Z'",
                Locale.US
            ).apply { timeZone = TimeZone.getTimeZone("UTC") }
                .format(Date())
            repo.verifyLiveness(
                LivenessVerifyRequest(
                    nonce = challenge.nonce,
                    results = actionResults.toList(),
                    maxFacesInFrame = lastMaxFacesInFrame,
                    completedAt = completedAt,
                    device = LivenessDeviceInfo(
                        model = Build.MODEL,
                        appVersion = BuildConfig.VERSION_NAME
                    )
                )
            ).onSuccess { verify ->
                _livenessState.value = LivenessUiState.Verified(
                    verificationId = verify.verificationId,
                    validForMinutes = verify.validForMinutes
                )
                // Without a saved check-in, the flow ends at the Verified state.
                val pending = pendingCheckIn ?: return@onSuccess
                _isLoading.value = true
                val result = performCheckIn(
                    lat = pending.lat,
                    lon = pending.lon,
                    address = pending.address,
                    selfieBase64 = null,
                    isMockLocation = pending.isMockLocation,
                    livenessVerificationId = verify.verificationId
                )
                _isLoading.value = false
                // Only a successful check-in is published to checkInResult. Failures are shown
                // through the liveness state.
                result.onSuccess { _checkInResult.value = result }
                result.onFailure { e ->
                    val retryable = (e as? LivenessApiException)?.let { isChallengeRetryableCode(it.code) } ?: false
                    // A retryable liveness rejection leads to a fresh challenge automatically,
                    // without asking the user.
                    if (retryable) {
                        requestChallenge()
                    } else {
                        livenessStage = LivenessStage.CHALLENGE
                        _livenessState.value = LivenessUiState.Failed(
                            e.message ?: "Gagal check-in.",
                            canRetry = false
                        )
                    }
                }
            }.onFailure { e ->
                val code = (e as? LivenessApiException)?.code
                // Verification is retried automatically only when the code is present, is not
                // verification_failed and is retryable. Every other case shows a retryable failure
                // at the CHALLENGE stage.
                if (code == null || code == "verification_failed" || !isChallengeRetryableCode(code)) {
                    livenessStage = LivenessStage.CHALLENGE
                    _livenessState.value = LivenessUiState.Failed(
                        message = friendlyLivenessFailureMessage(
                            code,
                            (e as? LivenessApiException)?.failureReason
                        ),
                        needsConsent = code == "biometric_consent_required",
                        canRetry = true
                    )
                } else {
                    requestChallenge()
                }
            }
        }
    }

    /**
     * Clears all challenge progress, including the renewal count. pendingCheckIn and currentPolicy
     * are kept.
     */
    fun resetLiveness() {
        countdownJob?.cancel()
        currentChallenge = null
        actionResults.clear()
        lastMaxFacesInFrame = 1
        autoRefreshCount = 0
        livenessStage = LivenessStage.IDLE
        _livenessState.value = LivenessUiState.Idle
    }

    fun checkOut(lat: Double, lon: Double, address: String, notes: String? = null, isMockLocation: Boolean = false) {
        // Check-out needs no liveness step. The result is published as it is, failure included.
        viewModelScope.launch {
            _isLoading.value = true
            _checkOutResult.value = repo.checkOut(
                CheckOutRequest(
                    latitude = lat,
                    longitude = lon,
                    address = address,
                    notes = notes,
                    isMockLocation = isMockLocation
                )
            )
            _isLoading.value = false
        }
    }

    fun submitCorrection(logId: String, clockInAt: String, clockOutAt: String?, reason: String) {
        // A failed correction is published both in correctionResult and as a message in error.
        viewModelScope.launch {
            _isLoading.value = true
            val result = repo.submitCorrection(
                AttendanceCorrectionRequest(
                    logId = logId,
                    requestedClockInAt = clockInAt,
                    requestedClockOutAt = clockOutAt,
                    reason = reason
                )
            )
            _correctionResult.value = result
            if (result.isFailure) {
                _error.value = result.exceptionOrNull()?.message
            }
            _isLoading.value = false
        }
    }

    fun clearResults() {
        // Correction results and errors are not cleared here. clearCorrectionResult clears those.
        _checkInResult.value = null
        _checkOutResult.value = null
    }

    fun clearCorrectionResult() {
        _correctionResult.value = null
        _error.value = null
    }
}
