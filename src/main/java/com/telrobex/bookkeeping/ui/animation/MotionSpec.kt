/*
 * Holds a motion on/off flag and duration presets in milliseconds, and builds animation specs from
 * them. When enabled is false, each builder returns a zero-duration tween, so animations jump
 * straight to their targets.
 */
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
    /**
     * Delay in ms between the entrances of neighbouring list rows.
     */
    val listStagger: Int = 40,
) {
    /**
     * With no argument this uses the medium preset, 320 ms by default.
     */
    fun <T> tweenSpec(durationMillis: Int = medium): FiniteAnimationSpec<T> {
        return if (enabled) {
            tween(durationMillis = durationMillis, easing = FastOutSlowInEasing)
        } else {
            tween(durationMillis = 0)
        }
    }

    /**
     * Like tweenSpec, with the Material standard easing used for entrances.
     */
    fun <T> enterTween(durationMillis: Int): FiniteAnimationSpec<T> {
        return if (enabled) {
            tween(durationMillis = durationMillis, easing = MaterialStandardEasing)
        } else {
            tween(durationMillis = 0)
        }
    }

    /**
     * The spring ignores the duration presets. When motion is off, the zero tween can stand in for
     * it because both are FiniteAnimationSpec.
     */
    fun <T> springSpec(): FiniteAnimationSpec<T> {
        return if (enabled) {
            spring(dampingRatio = Spring.DampingRatioLowBouncy, stiffness = Spring.StiffnessMedium)
        } else {
            tween(durationMillis = 0)
        }
    }
}
