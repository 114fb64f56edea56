package com.zalberix.ui.theme

/** Shared motion durations for the whole app. */
object MotionDuration {
    /**
     * Values are milliseconds; motionTween passes them as tween durationMillis.
     */
    const val Instant = 75
    const val Fast = 150
    const val Base = 200
    const val Slow = 300
    const val Slower = 500

    const val Drawer = 250
    const val Shimmer = 1600
}
