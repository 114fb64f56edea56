/*
 * Collects per-frame face metrics for each liveness action and condenses them into the observed
 * values sent as results. Each observeFrame call updates a running minimum eye-open value, maximum
 * smile and largest-magnitude yaw for its action, counting only frames with exactly one face,
 * while the largest face count is tracked across all frames. result, signalDetected and
 * buildResults read this shared state; the reset methods clear it per action, for faces only, or
 * entirely.
 */
package com.zalberix.util

import com.zalberix.data.api.model.LivenessActionResult
import com.zalberix.data.api.model.LivenessObserved

/**
 * Aggregates face classification metrics per challenge action.
 */
class LivenessMetricsAggregator {

    private data class Accumulator(
        var framesObserved: Int = 0,
        var minEyeOpen: Float? = null,
        var maxSmile: Float? = null,
        var maxYawSigned: Float? = null,
    )

    private val perAction = mutableMapOf<String, Accumulator>()

    /** Max simultaneous faces seen in any single analyzed frame (any action). */
    var maxFacesInFrame: Int = 0
        private set

    fun observeFrame(
        action: String,
        faceCount: Int,
        leftEyeOpenProbability: Float?,
        rightEyeOpenProbability: Float?,
        smileProbability: Float?,
        headYawDeg: Float?,
    ) {
        // Updated before the single-face check so that frames with several faces still raise the
        // maximum.
        if (faceCount > maxFacesInFrame) {
            maxFacesInFrame = faceCount
        }
        if (faceCount != 1) return

        val acc = perAction.getOrPut(action) { Accumulator() }
        acc.framesObserved++

        val eye = listOfNotNull(leftEyeOpenProbability, rightEyeOpenProbability).minOrNull()
        if (eye != null && (acc.minEyeOpen == null || eye < acc.minEyeOpen!!)) {
            acc.minEyeOpen = eye
        }
        if (smileProbability != null && (acc.maxSmile == null || smileProbability > acc.maxSmile!!)) {
            acc.maxSmile = smileProbability
        }
        // Keeps the sign: after 12 then -20, maxYawSigned is -20, and a later 18 leaves it there;
        // ties keep the earlier value.
        if (headYawDeg != null && (acc.maxYawSigned == null || kotlin.math.abs(headYawDeg) > kotlin.math.abs(acc.maxYawSigned!!))) {
            acc.maxYawSigned = headYawDeg
        }
    }

    /**
     * An action never seen with exactly one face yields zero frames and null metrics.
     */
    fun result(action: String): LivenessObserved {
        val acc = perAction[action]
        return LivenessObserved(
            framesObserved = acc?.framesObserved ?: 0,
            minEyeOpenProbability = acc?.minEyeOpen,
            maxSmileProbability = acc?.maxSmile,
            maxHeadYawDeg = acc?.maxYawSigned,
        )
    }

    fun framesObserved(action: String): Int = perAction[action]?.framesObserved ?: 0

    fun resetAction(action: String) {
        perAction.remove(action)
    }

    fun resetMaxFaces() {
        maxFacesInFrame = 0
    }

    fun reset() {
        perAction.clear()
        maxFacesInFrame = 0
    }

    /**
     * A missing metric defaults to a failing value; the turn actions check magnitude only, so yaw
     * in either direction passes.
     */
    fun signalDetected(action: String): Boolean {
        val acc = perAction[action] ?: return false
        return when (action) {
            "blink" -> (acc.minEyeOpen ?: 1f) <= 0.4f
            "smile" -> (acc.maxSmile ?: 0f) >= 0.6f
            "turn_left", "turn_right" -> (acc.maxYawSigned ?: 0f).let { kotlin.math.abs(it) >= 15f }
            else -> false
        }
    }

    fun buildResults(actions: List<String>): List<LivenessActionResult> =
        actions.map { action ->
            LivenessActionResult(action = action, observed = result(action))
        }
}
