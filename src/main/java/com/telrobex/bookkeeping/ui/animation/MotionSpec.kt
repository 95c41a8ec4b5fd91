package com.telrobex.bookkeeping.ui.animation

import androidx.compose.animation.core.FastOutSlowInEasing
import androidx.compose.animation.core.FiniteAnimationSpec
import androidx.compose.animation.core.Spring
import androidx.compose.animation.core.spring
import androidx.compose.animation.core.tween

data class MotionSpec(
    val enabled: Boolean,
    val short: Int = 250,
    val medium: Int = 320,
    val long: Int = 380,
) {
    /**
     * When disabled this yields a zero-length tween, so animations snap to their end value without
     * callers checking enabled.
     */
    fun <T> tweenSpec(duration: Int = medium): FiniteAnimationSpec<T> {
        return if (enabled) {
            tween(durationMillis = duration, easing = FastOutSlowInEasing)
        } else {
            tween(durationMillis = 0)
        }
    }

    /**
     * Springs have no duration, so a zero tween replaces them when disabled.
     */
    fun <T> springSpec(): FiniteAnimationSpec<T> {
        return if (enabled) {
            spring(dampingRatio = Spring.DampingRatioLowBouncy, stiffness = Spring.StiffnessMedium)
        } else {
            tween(durationMillis = 0)
        }
    }
}
