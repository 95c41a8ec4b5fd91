/*
 * Draws a pill-shaped option selector whose white indicator slides under the chosen option, plus a
 * frame renderer that shows the same look for a given transition progress. In both, the indicator
 * is laid out one segment wide, moved with a graphicsLayer translation and widened with scaleX
 * from its left edge, and a row of equal-weight labels is drawn on top. The interactive control
 * keeps a remembered stretch factor and the last index it animated from; a keyed effect snaps that
 * factor up on each change of selection and springs it back to 1. The frame renderer takes
 * progress from its caller and computes offset, stretch and label colours directly, with no
 * animation state.
 */
package com.telrobex.bookkeeping.ui.components

import androidx.compose.animation.animateColorAsState
import androidx.compose.animation.core.Animatable
import androidx.compose.animation.core.animateDpAsState
import androidx.compose.animation.core.animateFloatAsState
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.interaction.collectIsPressedAsState
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxWithConstraints
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.draw.scale
import androidx.compose.ui.draw.shadow
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.TransformOrigin
import androidx.compose.ui.graphics.graphicsLayer
import androidx.compose.ui.graphics.lerp
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.times

import com.telrobex.bookkeeping.ui.animation.MotionSpec
import com.telrobex.bookkeeping.ui.animation.liquidSegmentSpring
import com.telrobex.bookkeeping.ui.animation.pressScaleSpec
import com.telrobex.bookkeeping.ui.theme.AppColors
import com.telrobex.bookkeeping.ui.theme.AppDimens
import com.telrobex.bookkeeping.ui.theme.AppPress
import com.telrobex.bookkeeping.ui.theme.AppTypography

import kotlin.math.PI
import kotlin.math.abs
import kotlin.math.sin

@Composable
fun <T> LiquidSegmentedControl(
    options: List<T>,
    selected: T,
    motion: MotionSpec,
    label: (T) -> String,
    onSelected: (T) -> Unit,
    modifier: Modifier = Modifier,
    trackColor: Color = AppColors.InputFill,
    indicatorColor: Color = Color.White,
    textStyle: TextStyle = AppTypography.bodyMedium,
) {
    // Without this guard, coerceIn(0, -1) below would throw and the segment width would be divided
    // by zero.
    if (options.isEmpty()) return
    // A selected value missing from options gives indexOf -1, which is coerced to 0, so the
    // indicator rests on the first option.
    val selectedIndex = options.indexOf(selected).coerceIn(0, options.lastIndex)
    val shape = RoundedCornerShape(AppDimens.InputRadius)
    val indicatorShape = RoundedCornerShape(AppDimens.SegSelectedRadius)
    // Horizontal scale factor for the indicator; 1 means its natural one-segment width, and it
    // survives recomposition.
    val stretch = remember { Animatable(1f) }
    // Starts equal to the current index so the first composition produces no stretch.
    val lastSelectedIndex = remember { mutableIntStateOf(selectedIndex) }

    // Keyed on index and motion flag, so a new selection cancels a running spring and restarts;
    // the stored index is updated only after animateTo returns, so a cancelled jump is measured
    // from the previous stored index.
    LaunchedEffect(selectedIndex, motion.enabled) {
        // With motion off, the factor is reset and the index recorded, so turning motion back on
        // does not replay an old jump.
        if (!motion.enabled) {
            stretch.snapTo(1f)
            lastSelectedIndex.intValue = selectedIndex
            return@LaunchedEffect
        }
        if (selectedIndex != lastSelectedIndex.intValue) {
            // Stretch the indicator by the jump distance (capped at two segments), then spring back.
            val jumpDistance = abs(selectedIndex - lastSelectedIndex.intValue).coerceAtLeast(1)
            // Example: moving from index 0 to 1 snaps to 1.2; from 0 to 3 the distance is capped
            // at 2, giving 1.4.
            stretch.snapTo(1f + minOf(jumpDistance, 2) * 0.20f)
            stretch.animateTo(1f, liquidSegmentSpring(motion))
            lastSelectedIndex.intValue = selectedIndex
        }
    }

    Box(
        modifier = modifier
            .height(AppDimens.InputHeight)
            .clip(shape)
            .background(trackColor)
            .padding(4.dp),
    ) {
        BoxWithConstraints(Modifier.fillMaxSize()) {
            // maxWidth is measured inside the 4dp padding; for 300dp and three options each
            // segment is 100dp.
            val segmentWidth = maxWidth / options.size
            // Example: index 2 with 100dp segments targets 200dp; this spring runs alongside the
            // stretch spring.
            val indicatorOffset by animateDpAsState(
                targetValue = selectedIndex * segmentWidth,
                animationSpec = liquidSegmentSpring(motion),
                label = "liquidSegOffset",
            )
            val density = LocalDensity.current
            // Converted to pixels because graphicsLayer translation is expressed in pixels.
            val indicatorOffsetPx = with(density) { indicatorOffset.toPx() }
            // Reading the Animatable value here makes the composable recompose on every frame of
            // the stretch.
            val indicatorStretch = stretch.value

            // Declared before the Row, so the Box draws it underneath the labels.
            Box(
                modifier = Modifier
                    .fillMaxHeight()
                    .width(segmentWidth)
                    .graphicsLayer {
                        translationX = indicatorOffsetPx
                        scaleX = indicatorStretch
                        // Pivot on the left edge, so stretching grows rightward: a 100px indicator
                        // at scale 1.2 spans 0 to 120px from its offset.
                        transformOrigin = TransformOrigin(0f, 0.5f)
                    }
                    .shadow(
                        elevation = 2.dp,
                        shape = indicatorShape,
                        ambientColor = AppColors.CardShadow,
                    )
                    .clip(indicatorShape)
                    .background(indicatorColor),
            )

            // Equal weights give each cell the same width as segmentWidth, keeping labels aligned
            // with the indicator.
            Row(
                modifier = Modifier.fillMaxSize(),
                horizontalArrangement = Arrangement.Start,
            ) {
                options.forEachIndexed { index, option ->
                    val isSelected = index == selectedIndex
                    val textColor by animateColorAsState(
                        targetValue = if (isSelected) AppColors.TextPrimary else AppColors.TextSecondary,
                        animationSpec = motion.tweenSpec(motion.short),
                        label = "liquidSegText",
                    )
                    // Keyed on the option so each cell keeps its own press state across
                    // recompositions.
                    val interactionSource = remember(option) { MutableInteractionSource() }
                    val pressed by interactionSource.collectIsPressedAsState()
                    // Press shrink applies only while motion is enabled; otherwise the target
                    // stays 1.
                    val pressScale by animateFloatAsState(
                        targetValue = if (pressed && motion.enabled) AppPress.Scale else 1f,
                        animationSpec = pressScaleSpec(motion),
                        label = "liquidSegPress",
                    )

                    // Indication is null, so the scale is the only press feedback.
                    Box(
                        modifier = Modifier
                            .weight(1f)
                            .fillMaxSize()
                            .scale(pressScale)
                            .clickable(
                                interactionSource = interactionSource,
                                indication = null,
                                onClick = { onSelected(option) },
                            ),
                        contentAlignment = Alignment.Center,
                    ) {
                        Text(
                            text = label(option),
                            style = textStyle.copy(
                                color = textColor,
                                fontWeight = if (isSelected) FontWeight.Medium else FontWeight.Normal,
                            ),
                            textAlign = TextAlign.Center,
                        )
                    }
                }
            }
        }
    }
}

@Composable
fun LiquidSegmentedControlMotionStripFrame(
    progress: Float,
    motion: MotionSpec,
    modifier: Modifier = Modifier,
) {
    // Two fixed label strings; this frame always shows exactly two segments.
    val egg = "\u65a4"
    val box = "\u7bb1"
    val options = listOf(egg, box)
    // Clamped so offset, stretch and colour fractions stay within one transition.
    val p = progress.coerceIn(0f, 1f)
    val shape = RoundedCornerShape(AppDimens.InputRadius)
    val indicatorShape = RoundedCornerShape(AppDimens.SegSelectedRadius)
    // Stretch peaks halfway through the transition.
    val stretch = sin(p * PI.toFloat()) * 0.35f + 1f

    Box(
        modifier = modifier
            .height(AppDimens.InputHeight)
            .clip(shape)
            .background(AppColors.InputFill)
            .padding(4.dp),
    ) {
        BoxWithConstraints(Modifier.fillMaxSize()) {
            val segmentWidth = maxWidth / options.size
            // Example: with 150dp segments and p of 0.5 the indicator starts at 75dp.
            val offset = segmentWidth * p
            val density = LocalDensity.current
            val indicatorStart = with(density) { offset.toPx() }
            Box(
                modifier = Modifier
                    .fillMaxHeight()
                    .width(segmentWidth)
                    .graphicsLayer {
                        translationX = indicatorStart
                        scaleX = stretch
                        transformOrigin = TransformOrigin(0f, 0.5f)
                    }
                    .shadow(2.dp, indicatorShape, ambientColor = AppColors.CardShadow)
                    .clip(indicatorShape)
                    .background(Color.White),
            )
            Row(
                modifier = Modifier.fillMaxSize(),
                horizontalArrangement = Arrangement.Start,
            ) {
                options.forEachIndexed { index, title ->
                    val selectedFraction = if (index == 0) 1f - p else p
                    val color = lerp(AppColors.TextSecondary, AppColors.TextPrimary, selectedFraction)
                    // No click or press handling here; the frame only renders state for the given
                    // progress.
                    Box(modifier = Modifier.weight(1f), contentAlignment = Alignment.Center) {
                        Text(
                            text = title,
                            style = AppTypography.bodyMedium.copy(
                                color = color,
                                fontWeight = if (selectedFraction >= 0.5f) FontWeight.Medium else FontWeight.Normal,
                            ),
                        )
                    }
                }
            }
        }
    }
}
