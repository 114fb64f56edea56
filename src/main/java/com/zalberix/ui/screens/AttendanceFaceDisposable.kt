/*
 * Releases camera-analysis resources when the effect leaves composition by stopping the executor
 * and closing the face detector.
 */
package com.zalberix.ui.screens

import androidx.compose.runtime.DisposableEffectResult

import java.util.concurrent.ExecutorService

internal class AttendanceFaceDisposable(private val cameraExecutor: ExecutorService, private val faceDetector: com.google.mlkit.vision.face.FaceDetector) : DisposableEffectResult {
    override fun dispose() {
        // shutdown lets tasks already queued finish but rejects new frames.
        cameraExecutor.shutdown()
        faceDetector.close()
    }
}
