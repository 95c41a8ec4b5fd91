/*
 * Composition locals carry the shared-transition and animated-visibility scopes down the tree, and
 * optionalSharedElement reads both to mark a modifier as a shared element.
 */
package com.telrobex.bookkeeping.ui.navigation

import androidx.compose.animation.AnimatedVisibilityScope
import androidx.compose.animation.ExperimentalSharedTransitionApi
import androidx.compose.animation.SharedTransitionScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.staticCompositionLocalOf
import androidx.compose.ui.Modifier

/**
 * Null by default, so lookups outside a provider yield null instead of throwing.
 */
@ExperimentalSharedTransitionApi
val LocalSharedTransitionScope = staticCompositionLocalOf<SharedTransitionScope?> { null }
val LocalAnimatedVisibilityScope = staticCompositionLocalOf<AnimatedVisibilityScope?> { null }

/**
 * Applies a shared element transition only when both scopes are provided; otherwise returns the modifier unchanged.
 */
@OptIn(ExperimentalSharedTransitionApi::class)
@Composable
fun Modifier.optionalSharedElement(key: String): Modifier {
    val sharedScope = LocalSharedTransitionScope.current ?: return this
    val visibilityScope = LocalAnimatedVisibilityScope.current ?: return this
    // sharedElement and rememberSharedContentState are members of SharedTransitionScope;
    // composables using the same key on two screens are animated between each other.
    return with(sharedScope) {
        sharedElement(
            state = rememberSharedContentState(key = key),
            animatedVisibilityScope = visibilityScope,
        )
    }
}
