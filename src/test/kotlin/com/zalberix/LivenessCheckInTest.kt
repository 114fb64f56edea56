/*
 * Feeds synthetic face frames through LivenessMetricsAggregator into AttendanceViewModel, without
 * a camera or UI. challenge moves the view model from NeedsConsent to ChallengeActive. perform
 * then plays each requested action in turn, and await polls the view model's state while draining
 * the main looper. The tests cover a verified check-in followed by check-out, verification
 * failures, and a plain check-in that the liveness rule refuses.
 */
package com.zalberix

import android.os.Looper
import com.zalberix.data.api.model.AttendanceCorrectionRequest
import com.zalberix.data.repository.AttendanceRepository
import com.zalberix.ui.viewmodel.AttendanceViewModel
import com.zalberix.ui.viewmodel.LivenessUiState
import com.zalberix.util.LivenessMetricsAggregator
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.fail
import org.junit.Test
import org.robolectric.Shadows.shadowOf

/**
 * The liveness check-in as the camera drives it: frames go through LivenessMetricsAggregator into
 * AttendanceViewModel, which verifies at the stand-in and checks in with the verification id.
 */
class LivenessCheckInTest : StandInTest() {
    /**
     * JUnit creates a new test instance for each test, so each test gets a fresh view model.
     */
    private val vm = AttendanceViewModel()

    /**
     * Polls up to 200 times. Each time it runs pending main-looper work and returns the first
     * non-null value, otherwise sleeping 25 ms, which is about 5 s of waiting in total.
     */
    private fun <T> await(value: () -> T?): T {
        repeat(200) {
            shadowOf(Looper.getMainLooper()).idle()
            value()?.let { return it }
            Thread.sleep(25)
        }
        fail("timed out; liveness state ${vm.livenessState.value}")
        // fail is a Java void method, so this throw gives the function its non-returning end for
        // the compiler.
        throw AssertionError()
    }

    /**
     * The check-in has to reach NeedsConsent before consent is granted, and only then does the
     * challenge become active.
     */
    private fun challenge(): LivenessUiState.ChallengeActive {
        vm.startLivenessCheckIn(-6.2089, 106.8457, "Kantor Pusat Jakarta")
        await { vm.livenessState.value as? LivenessUiState.NeedsConsent }
        vm.grantLivenessConsent()
        return await { vm.livenessState.value as? LivenessUiState.ChallengeActive }
    }

    /** Frames that show each action clearly: eyes shut, a wide smile, the head turned left or right. */
    private fun perform(state: LivenessUiState.ChallengeActive, frames: Int, faces: Int = 1) {
        val aggregator = LivenessMetricsAggregator()
        for ((index, action) in state.challenge.actions.withIndex()) {
            await { (vm.livenessState.value as? LivenessUiState.ChallengeActive)?.takeIf { it.currentActionIndex == index } }
            repeat(frames) {
                aggregator.observeFrame(
                    action, faces,
                    leftEyeOpenProbability = if (action == "blink") 0.1f else 0.9f,
                    rightEyeOpenProbability = if (action == "blink") 0.1f else 0.9f,
                    smileProbability = if (action == "smile") 0.9f else 0.1f,
                    headYawDeg = when (action) { "turn_left" -> 25f; "turn_right" -> -25f; else -> 0f },
                )
            }
            // Passes the aggregator's result for this action with the most faces seen in any frame
            // so far.
            vm.completeCurrentAction(aggregator.result(action), aggregator.maxFacesInFrame)
        }
    }

    @Test
    fun aVerifiedChallengeChecksInAndCheckOutFollows() {
        // Five frames per action are enough for the challenge to be verified and the check-in to
        // succeed.
        perform(challenge(), frames = 5)
        val log = await { vm.checkInResult.value }.getOrThrow()
        assertNotNull(log.clockInAt)
        vm.checkOut(-6.2089, 106.8457, "Kantor Pusat Jakarta")
        assertNotNull(await { vm.checkOutResult.value }.getOrThrow().clockOutAt)
    }

    @Test
    fun verificationFailuresAndAMissingVerificationGetTheirMessages() {
        // A single frame per action is too short, and the view model reports the "held too
        // briefly" message.
        perform(challenge(), frames = 1)
        assertEquals(
            "Gerakan tidak terekam cukup lama. Tahan gerakan sedikit lebih lama, lalu coba lagi.",
            await { vm.livenessState.value as? LivenessUiState.Failed }.message,
        )
        vm.retryLiveness()
        // Two faces in every frame fail with the one-face message, even with enough frames.
        perform(await { vm.livenessState.value as? LivenessUiState.ChallengeActive }, frames = 5, faces = 2)
        assertEquals("Pastikan hanya satu wajah di depan kamera.", await { vm.livenessState.value as? LivenessUiState.Failed }.message)
        vm.checkIn(-6.2089, 106.8457, "Kantor Pusat Jakarta")
        assertEquals(
            "Perusahaan mewajibkan verifikasi liveness untuk check-in.",
            await { (vm.livenessState.value as? LivenessUiState.Failed)?.takeIf { it.message.startsWith("Perusahaan") } }.message,
        )
    }

    @Test
    fun aCorrectionNeedsAKnownLog() {
        val message = call {
            // "999" matches no attendance log.
            AttendanceRepository().submitCorrection(AttendanceCorrectionRequest("999", "2026-01-05T08:00:00", null, "Lupa check-in"))
        }.exceptionOrNull()?.message
        assertEquals("Log absensi tidak ditemukan", message)
    }
}
