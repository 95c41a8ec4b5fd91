/*
 * Draws a fixed-height, rounded save button whose scale, background and content all follow one
 * SaveButtonState. A single remembered MutableInteractionSource feeds both clickable and
 * collectIsPressedAsState, so the ripple and the press shrink react to the same touches. Colour
 * changes tween over motion.short and the press scale runs on pressScaleSpec(motion); the caller
 * owns the state and moves it between values.
 */
package com.telrobex.bookkeeping.ui.components

import androidx.compose.animation.animateColorAsState
import androidx.compose.animation.core.animateFloatAsState
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.interaction.collectIsPressedAsState
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Check
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.material3.ripple
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.draw.scale
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.telrobex.bookkeeping.ui.animation.MotionSpec
import com.telrobex.bookkeeping.ui.animation.pressScaleSpec
import com.telrobex.bookkeeping.ui.theme.AppColors
import com.telrobex.bookkeeping.ui.theme.AppDimens
import com.telrobex.bookkeeping.ui.theme.AppPress
import com.telrobex.bookkeeping.ui.theme.AppTypography

/**
 * PrimarySaveButton driven by a SaveButtonState: faded when Disabled, a spinner while Loading, a
 * check on Success and a red pulse on Error. Every state passes taps to onClick; the caller
 * decides whether to act.
 */
@Composable
fun SaveButton(
    text: String,
    state: SaveButtonState,
    motion: MotionSpec,
    modifier: Modifier = Modifier,
    onClick: () -> Unit,
) {
    // Remembered so the same source survives recomposition; clickable reports presses into it and
    // collectIsPressedAsState reads them back.
    val interaction = remember { MutableInteractionSource() }
    val pressed by interaction.collectIsPressedAsState()
    // Shrinks to AppPress.Scale only when the button is pressed, motion is enabled and the state
    // is Enabled. In any other state, or with motion off, the target stays 1f even while a finger
    // is down.
    val scale by animateFloatAsState(
        targetValue = if (pressed && motion.enabled && state == SaveButtonState.Enabled) AppPress.Scale else 1f,
        animationSpec = pressScaleSpec(motion),
        label = "saveButtonScale",
    )
    // Disabled keeps the Primary hue at 40% alpha, and Error switches to AppColors.Income.
    // Enabled, Loading and Success share full Primary, so the spinner and the check sit on the
    // normal colour.
    val background by animateColorAsState(
        targetValue = when (state) {
            SaveButtonState.Disabled -> AppColors.Primary.copy(alpha = 0.4f)
            SaveButtonState.Error -> AppColors.Income
            else -> AppColors.Primary
        },
        animationSpec = motion.tweenSpec(motion.short),
        label = "saveButtonBg",
    )
    // Order matters here. Scale comes first, so the clip, background and ripple shrink as one.
    // Clip comes before background and clickable, so both the fill and the ripple keep the rounded
    // corners.
    Box(
        modifier = modifier
            .scale(scale)
            .height(AppDimens.ButtonHeight)
            .clip(RoundedCornerShape(AppDimens.ButtonRadius))
            .background(background)
            .clickable(interactionSource = interaction, indication = ripple(), onClick = onClick),
        contentAlignment = Alignment.Center,
    ) {
        // Only Loading and Success replace the label. Enabled, Disabled and Error all show the
        // text in white 18sp bodyBold.
        when (state) {
            SaveButtonState.Loading -> CircularProgressIndicator(
                modifier = Modifier.size(22.dp),
                strokeWidth = 2.dp,
                color = Color.White,
            )
            SaveButtonState.Success -> Icon(
                Icons.Filled.Check,
                contentDescription = null,
                tint = Color.White,
            )
            else -> Text(
                text = text,
                style = AppTypography.bodyBold.copy(color = Color.White, fontSize = 18.sp),
            )
        }
    }
}
