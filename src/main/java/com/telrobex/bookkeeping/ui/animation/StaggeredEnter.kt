/*
 * Delays each row's fade-and-slide entrance by its index times the motion stagger, so rows appear
 * one after another. When motion is disabled, the content is shown at once with no wait.
 */
package com.telrobex.bookkeeping.ui.animation

import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.fadeIn
import androidx.compose.animation.slideInVertically
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import kotlinx.coroutines.delay

/** Lightweight staggered entrance for list rows/cards; disabled respects MotionSpec. */
@Composable
fun StaggeredEnter(
    index: Int,
    motion: MotionSpec,
    modifier: Modifier = Modifier,
    content: @Composable () -> Unit,
) {
    // Starts visible when motion is disabled, so no hidden frame comes before the effect runs.
    val visible = remember { mutableStateOf(!motion.enabled) }

    LaunchedEffect(motion.enabled, index) {
        if (!motion.enabled) {
            visible.value = true
            return@LaunchedEffect
        }
        visible.value = false
        // With a listStagger of 40, row 3 waits 120 ms. A change to the index or the enabled flag
        // restarts the effect, which hides the row and waits again.
        delay(index.toLong() * motion.listStagger)
        visible.value = true
    }

    AnimatedVisibility(
        visible = visible.value,
        modifier = modifier,
        enter = fadeIn(motion.enterTween(280)) +
            slideInVertically(motion.enterTween(280)) { it / 4 },
    ) {
        content()
    }
}
