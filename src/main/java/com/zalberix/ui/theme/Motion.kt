package com.zalberix.ui.theme

import androidx.compose.animation.core.Easing
import androidx.compose.animation.core.FiniteAnimationSpec
import androidx.compose.animation.core.tween
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp

/** Vertical offset for a page entering from below. */
val PageEnterOffset: Dp = 4.dp

/**
 * Tween spec with the shared motion easing, so duration and easing come
 * from the motion tokens together.
 */
fun <T> motionTween(
    durationMillis: Int = MotionDuration.Base,
    easing: Easing = MotionEasing.Standard,
): FiniteAnimationSpec<T> = tween(durationMillis = durationMillis, easing = easing)
