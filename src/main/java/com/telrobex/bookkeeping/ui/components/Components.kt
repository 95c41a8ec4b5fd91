/*
 * Reusable Compose pieces for the bookkeeping screens: a pressable card, a form top bar, a rounded
 * input, a segmented picker, an animated counter, a bottom tab bar and a record tile. Six of the
 * seven take a MotionSpec and read motion.enabled or motion.tweenSpec, so animation can be
 * switched off from one value. When it is off, the press-scale targets stay at 1f and the counter
 * snaps to its target. Selection state belongs to the caller: SegmentedControl and BottomTabBar
 * only report taps through onSelected and redraw once the caller passes the new selection back.
 */
package com.telrobex.bookkeeping.ui.components

import androidx.compose.animation.animateColorAsState
import androidx.compose.animation.core.Animatable
import androidx.compose.animation.core.animateFloatAsState
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.interaction.collectIsPressedAsState
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.text.BasicTextField
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Add
import androidx.compose.material.icons.filled.Home
import androidx.compose.material.icons.filled.List
import androidx.compose.material.icons.filled.Settings
import androidx.compose.material3.Icon
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.material3.ripple
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.draw.scale
import androidx.compose.ui.draw.shadow
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.SolidColor
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

import com.telrobex.bookkeeping.ui.animation.MotionSpec
import com.telrobex.bookkeeping.ui.animation.pressScaleSpec
import com.telrobex.bookkeeping.ui.theme.AppColors
import com.telrobex.bookkeeping.ui.theme.AppDimens
import com.telrobex.bookkeeping.ui.theme.AppTypography

/**
 * Card surface that shrinks slightly while pressed, but only when it has an onClick and motion is
 * enabled. Without onClick it is a plain rounded surface with no click handling or ripple.
 */
@Composable
fun WhiteCard(
    modifier: Modifier = Modifier,
    motion: MotionSpec,
    onClick: (() -> Unit)? = null,
    content: @Composable () -> Unit,
) {
    // The same source is handed to clickable below, and that is the only way pressed can turn
    // true; a separate source would never see the press.
    val interactionSource = remember { MutableInteractionSource() }
    val pressed by interactionSource.collectIsPressedAsState()
    // Target is 0.98f only while all three conditions hold, so releasing the press or disabling
    // motion animates back to 1f.
    val scale by animateFloatAsState(
        targetValue = if (onClick != null && pressed && motion.enabled) 0.98f else 1f,
        animationSpec = pressScaleSpec(motion),
        label = "cardScale",
    )
    // Scale is applied before shadow and clickable, so the shadow and the touch area shrink with
    // the card. The shadow uses clip = false, so the Surface's own shape does the clipping of the
    // content.
    Surface(
        modifier = modifier
            .scale(scale)
            .shadow(2.dp, RoundedCornerShape(AppDimens.CardRadius), clip = false)
            .then(
                if (onClick != null) {
                    // Bounded ripple keeps the press highlight inside the card rather than
                    // spreading past its rounded edge.
                    Modifier.clickable(
                        interactionSource = interactionSource,
                        indication = ripple(bounded = true),
                        onClick = onClick,
                    )
                } else {
                    Modifier
                },
            ),
        shape = RoundedCornerShape(AppDimens.CardRadius),
        color = AppColors.Surface,
    ) {
        content()
    }
}

/**
 * Emits two sibling elements, the bar row and a 1 dp divider, so the parent layout decides where
 * the divider goes; inside a Column it sits directly below the bar. The back link calls onBack on
 * tap.
 */
@Composable
fun FormTopBar(
    title: String,
    onBack: () -> Unit,
    motion: MotionSpec,
) {
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .height(AppDimens.TopBarHeight)
            .background(AppColors.Background)
            .padding(horizontal = 16.dp),
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.CenterVertically,
    ) {
        val interactionSource = remember { MutableInteractionSource() }
        Text(
            text = "‹ 返回",
            style = AppTypography.backLink,
            modifier = Modifier
                .clickable(
                    interactionSource = interactionSource,
                    indication = ripple(bounded = false),
                    onClick = onBack,
                )
                .padding(end = 8.dp),
        )
        // Weight 1f gives the title all the width left between the back link and the fixed spacer,
        // and the text is centred within that span, not within the whole bar.
        Text(
            text = title,
            style = AppTypography.screenTitle,
            modifier = Modifier.weight(1f),
            textAlign = TextAlign.Center,
        )
        // Fixed width on the right side; the title's centre only matches the bar's centre when the
        // back link is about this wide as well.
        Spacer(Modifier.width(72.dp))
    }
    Box(
        Modifier
            .fillMaxWidth()
            .height(1.dp)
            .background(AppColors.Divider),
    )
}

/**
 * Rounded single-line field. It is editable only when readOnly is false and onClick is null.
 * Otherwise it shows value as plain text and never calls onValueChange, so a clickable field
 * expects the caller to change value some other way, such as through a picker.
 */
@Composable
fun RoundedInputField(
    value: String,
    onValueChange: (String) -> Unit,
    modifier: Modifier = Modifier,
    readOnly: Boolean = false,
    onClick: (() -> Unit)? = null,
    trailing: (@Composable () -> Unit)? = null,
) {
    val shape = RoundedCornerShape(AppDimens.InputRadius)
    // clip comes before border and clickable, so the ripple stays inside the rounded shape.
    // Padding comes after clickable, so taps on the padded edges still count.
    Box(
        modifier = modifier
            .height(AppDimens.InputHeight)
            .clip(shape)
            .border(1.dp, AppColors.Divider, shape)
            .background(Color.White)
            .then(
                if (onClick != null) {
                    Modifier.clickable { onClick() }
                } else {
                    Modifier
                },
            )
            .padding(horizontal = 14.dp),
        contentAlignment = Alignment.CenterStart,
    ) {
        // Either condition picks the display-only branch. For example, readOnly = false with a
        // non-null onClick still shows a static Text.
        if (readOnly || onClick != null) {
            Text(
                text = value,
                style = AppTypography.body,
            )
        } else {
            BasicTextField(
                value = value,
                onValueChange = onValueChange,
                singleLine = true,
                modifier = Modifier.fillMaxWidth(),
                textStyle = AppTypography.body,
                cursorBrush = SolidColor(AppColors.Primary),
            )
        }
        // The trailing slot is pinned to the end of the box over the text, not laid out beside it,
        // so long values can run underneath it.
        if (trailing != null) {
            Box(modifier = Modifier.align(Alignment.CenterEnd)) {
                trailing()
            }
        }
    }
}

/**
 * Row of equal-width segments on a track. The one equal to selected by == gets a white background
 * and primary text. If two options are equal, both are highlighted; if selected is not in options,
 * none is.
 */
@Composable
fun <T> SegmentedControl(
    options: List<T>,
    selected: T,
    motion: MotionSpec,
    label: (T) -> String,
    onSelected: (T) -> Unit,
    modifier: Modifier = Modifier,
) {
    val shape = RoundedCornerShape(AppDimens.InputRadius)
    // The 3 dp padding insets the segments from the track, so the track colour shows as a border
    // around the white selected segment.
    Box(
        modifier = modifier
            .height(AppDimens.InputHeight)
            .clip(shape)
            .background(AppColors.SegmentedTrack)
            .padding(3.dp),
    ) {
        Row(Modifier.fillMaxSize()) {
            // The animation state is held per position in the list, so reordering options makes
            // each slot animate from the colour its previous occupant had.
            options.forEach { option ->
                val isSelected = option == selected
                // Both colours use the same 250 ms tween, so background and text change in step
                // when the selection moves.
                val bg by animateColorAsState(
                    targetValue = if (isSelected) Color.White else Color.Transparent,
                    animationSpec = motion.tweenSpec(250),
                    label = "segBg",
                )
                val textColor by animateColorAsState(
                    targetValue = if (isSelected) AppColors.TextPrimary else AppColors.TextSecondary,
                    animationSpec = motion.tweenSpec(250),
                    label = "segText",
                )
                val interactionSource = remember { MutableInteractionSource() }
                // weight(1f) splits the width evenly among options; with no options the track is
                // drawn empty.
                Box(
                    modifier = Modifier
                        .weight(1f)
                        .fillMaxSize()
                        .clip(RoundedCornerShape(AppDimens.SegSelectedRadius))
                        .background(bg)
                        .clickable(
                            interactionSource = interactionSource,
                            indication = ripple(bounded = true),
                            onClick = { onSelected(option) },
                        ),
                    contentAlignment = Alignment.Center,
                ) {
                    Text(
                        text = label(option),
                        style = AppTypography.body.copy(color = textColor),
                        textAlign = TextAlign.Center,
                    )
                }
            }
        }
    }
}

/**
 * Shows target through formatter with prefix and suffix around it, counting up in a 380 ms tween
 * when motion is enabled.
 */
@Composable
fun AnimatedCountText(
    target: Long,
    motion: MotionSpec,
    prefix: String = "",
    suffix: String = "",
    style: TextStyle = AppTypography.statNumber,
    formatter: (Long) -> String,
) {
    // Remembered and started at 0, so the first display counts up from 0. Later changes animate
    // from the current value; for example, a target going from 1000 to 1500 counts 1000 to 1500,
    // not from 0.
    val anim = remember { Animatable(0f) }
    // Counts toward the target; jumps straight there when motion is disabled.
    LaunchedEffect(target, motion.enabled) {
        // A change to target or motion.enabled restarts this effect and cancels any count still
        // running, so the new animation starts from wherever the old one stopped.
        if (!motion.enabled) {
            anim.snapTo(target.toFloat())
        } else {
            anim.animateTo(
                target.toFloat(),
                animationSpec = motion.tweenSpec(380),
            )
        }
    }
    Text(
        // Float can't hold every Long, so the finished count shows the exact target.
        text = prefix + formatter(if (anim.value == target.toFloat()) target else anim.value.toLong()) + suffix,
        style = style,
    )
}

/**
 * Four fixed tabs with indices 0 to 3. A tab is active when selected equals its index, so any
 * other value leaves all four inactive. A tap reports that tab's index through onSelected.
 */
@Composable
fun BottomTabBar(
    selected: Int,
    motion: MotionSpec,
    modifier: Modifier = Modifier,
    onSelected: (Int) -> Unit,
) {
    // Each Triple holds label, icon and the index reported on tap. The label also serves as the
    // icon's content description.
    val tabs = listOf(
        Triple("首页", Icons.Default.Home, 0),
        Triple("记一笔", Icons.Default.Add, 1),
        Triple("明细", Icons.Default.List, 2),
        Triple("设置", Icons.Default.Settings, 3),
    )
    Column(
        modifier = modifier
            .fillMaxWidth()
            .height(AppDimens.BottomNavHeight)
            .background(Color.White),
    ) {
        Box(
            Modifier
                .fillMaxWidth()
                .height(1.dp)
                .background(AppColors.Divider),
        )
        // weight(1f) gives the row all of the fixed bar height left after the 1 dp divider.
        Row(
            modifier = Modifier
                .fillMaxWidth()
                .weight(1f),
        ) {
            // The tint animates per tab, and the same value colours both the icon and the label,
            // so the two always match.
            tabs.forEach { (label, icon, index) ->
                val active = selected == index
                val tint by animateColorAsState(
                    targetValue = if (active) AppColors.Primary else AppColors.NavInactive,
                    animationSpec = motion.tweenSpec(250),
                    label = "tabTint",
                )
                val interactionSource = remember { MutableInteractionSource() }
                Column(
                    modifier = Modifier
                        .weight(1f)
                        .clickable(
                            interactionSource = interactionSource,
                            indication = ripple(bounded = false),
                            onClick = { onSelected(index) },
                        )
                        .padding(top = 10.dp),
                    horizontalAlignment = Alignment.CenterHorizontally,
                ) {
                    // Box draws children in order, so the tinted circle sits behind the icon and
                    // appears only on the active tab.
                    Box(contentAlignment = Alignment.Center) {
                        if (active) {
                            Box(
                                modifier = Modifier
                                    .size(36.dp)
                                    .clip(CircleShape)
                                    .background(AppColors.Primary.copy(alpha = 0.12f)),
                            )
                        }
                        Icon(
                            imageVector = icon,
                            contentDescription = label,
                            tint = tint,
                            modifier = Modifier.size(24.dp),
                        )
                    }
                    Spacer(Modifier.height(4.dp))
                    Text(
                        text = label,
                        style = AppTypography.navLabel.copy(color = tint),
                    )
                }
            }
        }
    }
}

/**
 * Fixed-height tile of 100 dp with a tinted icon badge above a title. Taps go through
 * BorderedCard's onClick.
 */
@Composable
fun RecordHubTile(
    title: String,
    icon: ImageVector,
    iconTint: Color,
    iconBg: Color,
    motion: MotionSpec,
    onClick: () -> Unit,
    modifier: Modifier = Modifier,
) {
    val interactionSource = remember { MutableInteractionSource() }
    val pressed by interactionSource.collectIsPressedAsState()
    val scale by animateFloatAsState(
        targetValue = if (pressed && motion.enabled) 0.96f else 1f,
        animationSpec = pressScaleSpec(motion),
        label = "tileScale",
    )
    BorderedCard(
        modifier = modifier
            .scale(scale)
            .height(100.dp),
        motion = motion,
        onClick = onClick,
    ) {
        Column(
            modifier = Modifier.fillMaxSize(),
            horizontalAlignment = Alignment.CenterHorizontally,
            verticalArrangement = Arrangement.Center,
        ) {
            // The 44 dp badge holds a 24 dp icon centred in it; iconBg and iconTint are set
            // separately, so the caller must pick colours that contrast.
            Box(
                modifier = Modifier
                    .size(44.dp)
                    .clip(RoundedCornerShape(12.dp))
                    .background(iconBg),
                contentAlignment = Alignment.Center,
            ) {
                Icon(
                    imageVector = icon,
                    contentDescription = title,
                    tint = iconTint,
                    modifier = Modifier.size(24.dp),
                )
            }
            Spacer(Modifier.height(8.dp))
            Text(
                text = title,
                style = AppTypography.body.copy(fontSize = 15.sp),
            )
        }
    }
}
