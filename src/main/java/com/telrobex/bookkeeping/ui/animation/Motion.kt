/*
 * Reads the system's animator-duration and transition-animation scales into a MotionSpec and
 * builds the app's shared transitions and animation specs from it. Every builder here goes through
 * the MotionSpec's tweenSpec or springSpec, so when motion is off each one collapses to a
 * zero-length tween. Callers get the spec from rememberMotionSpec during composition, then pass it
 * to the transition functions.
 */
package com.telrobex.bookkeeping.ui.animation

import android.provider.Settings
import androidx.compose.animation.AnimatedContentTransitionScope
import androidx.compose.animation.ContentTransform
import androidx.compose.animation.EnterTransition
import androidx.compose.animation.ExitTransition
import androidx.compose.animation.fadeIn
import androidx.compose.animation.fadeOut
import androidx.compose.animation.slideInHorizontally
import androidx.compose.animation.slideOutHorizontally
import androidx.compose.animation.togetherWith
import androidx.compose.animation.core.CubicBezierEasing
import androidx.compose.animation.core.FiniteAnimationSpec
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.platform.LocalContext

@Composable
fun rememberMotionSpec(): MotionSpec {
    val context = LocalContext.current
    // Keyed on the context, so the two settings are read once per context rather than on every
    // recomposition.
    return remember(context) {
        // A scale that is not set reads as 1f, which leaves motion on.
        val animatorScale = Settings.Global.getFloat(
            context.contentResolver,
            Settings.Global.ANIMATOR_DURATION_SCALE,
            1f
        )
        val transitionScale = Settings.Global.getFloat(
            context.contentResolver,
            Settings.Global.TRANSITION_ANIMATION_SCALE,
            1f
        )
        // Motion is off when the system has either animation scale set to zero.
        MotionSpec(enabled = animatorScale != 0f && transitionScale != 0f)
    }
}

/**
 * MotionSpec.enterTween uses this for entrances.
 */
val MaterialStandardEasing: CubicBezierEasing = CubicBezierEasing(0.2f, 0f, 0f, 1f)

/**
 * With a 400 px wide container, content starts 50 px to the right and slides in over 320 ms, while
 * the fade finishes after 250 ms.
 */
fun AnimatedContentTransitionScope<*>.formEnter(motion: MotionSpec): EnterTransition =
    slideInHorizontally(animationSpec = motion.tweenSpec(motion.medium)) { fullWidth -> fullWidth / 8 } +
        fadeIn(animationSpec = motion.tweenSpec(motion.short))

fun AnimatedContentTransitionScope<*>.formExit(motion: MotionSpec): ExitTransition =
    slideOutHorizontally(animationSpec = motion.tweenSpec(motion.medium)) { fullWidth -> fullWidth / 8 } +
        fadeOut(animationSpec = motion.tweenSpec(motion.short))

/**
 * Incoming content fades in over the medium duration while outgoing content fades out over the
 * short one, so the old content is gone first.
 */
fun AnimatedContentTransitionScope<*>.tabEnter(motion: MotionSpec): ContentTransform =
    fadeIn(animationSpec = motion.tweenSpec(motion.medium)) togetherWith
        fadeOut(animationSpec = motion.tweenSpec(motion.short))

/**
 * Fixed at 200 ms whatever the spec's presets are, but still zero when motion is off.
 */
fun pressScaleSpec(motion: MotionSpec): FiniteAnimationSpec<Float> = motion.tweenSpec(200)

/**
 * The sliding indicator of LiquidSegmentedControl springs like springSpec, snapping when motion is
 * off.
 */
fun <T> liquidSegmentSpring(motion: MotionSpec): FiniteAnimationSpec<T> = motion.springSpec()
