package com.zalberix.ui.theme

import androidx.compose.animation.core.CubicBezierEasing
import androidx.compose.animation.core.Easing

/**
 * Shared easing curves.
 */
object MotionEasing {
    /** Standard easing — general-purpose. */
    val Standard: Easing = CubicBezierEasing(0.2f, 0f, 0f, 1f)
    /** Emphasized easing. */
    val Emphasized: Easing = CubicBezierEasing(0.05f, 0.7f, 0.1f, 1f)
    /** Decelerate — entry. Elements arrive quickly and settle. */
    val Decelerate: Easing = CubicBezierEasing(0f, 0f, 0.2f, 1f)
    /** Accelerate — exit. Elements leave quickly. */
    val Accelerate: Easing = CubicBezierEasing(0.4f, 0f, 1f, 1f)
}
