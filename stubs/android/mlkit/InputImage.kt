// Stand-in for ML Kit's InputImage (ML Kit is served by no registry here). Only the members the
// attendance screen calls.
package com.google.mlkit.vision.common

import android.media.Image

class InputImage private constructor(val image: Image, val rotationDegrees: Int) {
    companion object {
        fun fromMediaImage(image: Image, rotationDegrees: Int) = InputImage(image, rotationDegrees)
    }
}
