/*
 * Replaces ripple feedback with a press animation. ProvideNoRipple gives its content an indication
 * that draws nothing and clears the Material ripple configuration. appPressClickable tracks
 * presses on its own interaction source and animates scale and alpha toward the AppPress targets.
 * When the press ends, or the spec is disabled, both return to 1f.
 */
package com.telrobex.bookkeeping.ui.theme

import androidx.compose.animation.core.animateFloatAsState
import androidx.compose.foundation.IndicationNodeFactory
import androidx.compose.foundation.LocalIndication
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.InteractionSource
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.interaction.collectIsPressedAsState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.LocalRippleConfiguration
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.alpha
import androidx.compose.ui.draw.clip
import androidx.compose.ui.draw.scale
import androidx.compose.ui.node.DelegatableNode
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import com.telrobex.bookkeeping.ui.animation.MotionSpec
import com.telrobex.bookkeeping.ui.animation.pressScaleSpec
import com.telrobex.bookkeeping.ui.animation.rememberMotionSpec

/**
 * An indication whose node draws nothing.
 */
private data object NoIndicationNodeFactory : IndicationNodeFactory {
    /**
     * The node is bare, with no draw logic, so clickables that use LocalIndication show no visual
     * feedback.
     */
    override fun create(interactionSource: InteractionSource): DelegatableNode = object : Modifier.Node() {}
}

@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun ProvideNoRipple(content: @Composable () -> Unit) {
    // The indication is replaced, and the ripple configuration is also set to null for Material 3
    // components that read it.
    CompositionLocalProvider(
        LocalIndication provides NoIndicationNodeFactory,
        LocalRippleConfiguration provides null,
        content = content
    )
}

/**
 * 无波纹点击 + 按压缩放/降透明。
 */
@Composable
fun Modifier.appPressClickable(
    onClick: () -> Unit,
    spec: MotionSpec = rememberMotionSpec(),
    cornerRadius: Dp = 8.dp
): Modifier {
    // The interaction source is remembered so it survives recomposition. The same instance must
    // reach clickable, or pressed never turns true.
    val interaction = remember { MutableInteractionSource() }
    val pressed by interaction.collectIsPressedAsState()
    // Pressing targets 0.97, releasing targets 1f. A disabled spec keeps the target at 1f
    // throughout.
    val scale by animateFloatAsState(
        targetValue = if (pressed && spec.enabled) AppPress.Scale else 1f,
        animationSpec = pressScaleSpec(spec),
        label = "pressScale"
    )
    // Alpha uses a tween of spec.short, separate from the scale animation's spec.
    val alpha by animateFloatAsState(
        targetValue = if (pressed && spec.enabled) AppPress.Alpha else 1f,
        animationSpec = spec.tweenSpec(spec.short),
        label = "pressAlpha"
    )
    // With indication = null, this scale and alpha animation is the only press feedback. The
    // corners are clipped to cornerRadius, 8.dp by default.
    return this
        .clip(RoundedCornerShape(cornerRadius))
        .scale(scale)
        .alpha(alpha)
        .clickable(
            interactionSource = interaction,
            indication = null,
            onClick = onClick
        )
}
