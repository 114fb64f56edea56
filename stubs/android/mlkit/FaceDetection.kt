// Stand-in for ML Kit face detection (ML Kit is served by no registry here, and its model cannot
// run without it): the detector finds no face in any frame, so a liveness challenge cannot be
// completed through the camera. Only the members the attendance screen calls.
package com.google.mlkit.vision.face

import com.google.android.gms.tasks.Task
import com.google.android.gms.tasks.Tasks
import com.google.mlkit.vision.common.InputImage

/** One detected face; probabilities are null when classification did not run. */
class Face(
    val smilingProbability: Float?,
    val leftEyeOpenProbability: Float?,
    val rightEyeOpenProbability: Float?,
    val headEulerAngleY: Float,
)

class FaceDetectorOptions private constructor() {
    class Builder {
        fun setPerformanceMode(mode: Int) = this
        fun setClassificationMode(mode: Int) = this
        fun build() = FaceDetectorOptions()
    }

    companion object {
        const val PERFORMANCE_MODE_FAST = 1
        const val CLASSIFICATION_MODE_ALL = 2
    }
}

class FaceDetector internal constructor() : java.io.Closeable {
    private var closed = false

    fun process(image: InputImage): Task<List<Face>> {
        check(!closed) { "Detector is closed" }
        return Tasks.forResult(emptyList())
    }

    override fun close() { closed = true }
}

object FaceDetection {
    fun getClient(options: FaceDetectorOptions): FaceDetector = FaceDetector()
}
