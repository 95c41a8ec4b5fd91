/*
 * Shared Compose building blocks that give the bookkeeping screens one look: a screen background,
 * cards, a top bar, input fields, a segmented control, a save button and a bottom tab bar.
 * Colours, sizes and text styles come from AppColors, AppDimens and AppTypography, so a theme
 * change reaches every screen through them. Press shrinking and colour fades are driven by the
 * caller's MotionSpec. With motion.enabled false, the card and save button keep a scale of 1f.
 * None of the components owns the state it shows: callers pass the value or selection in and
 * receive changes through callbacks, and each component remembers only its own interaction
 * sources.
 */
package com.telrobex.bookkeeping.ui.components

import androidx.compose.animation.animateColorAsState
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
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.text.BasicTextField
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.outlined.List
import androidx.compose.material.icons.outlined.AddCircleOutline
import androidx.compose.material.icons.outlined.Home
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
import androidx.compose.ui.draw.shadow
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.SolidColor
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.telrobex.bookkeeping.ui.animation.MotionSpec
import com.telrobex.bookkeeping.ui.animation.pressScaleSpec
import com.telrobex.bookkeeping.ui.theme.AppColors
import com.telrobex.bookkeeping.ui.theme.AppDimens
import com.telrobex.bookkeeping.ui.theme.AppPress
import com.telrobex.bookkeeping.ui.theme.AppTypography

/**
 * Fills all available space with the background colour and starts content at the top-left. Because
 * it is a Box, content emitted directly at its top level overlaps unless that content arranges
 * itself.
 */
@Composable
fun AppScreenBackground(content: @Composable () -> Unit) {
    Box(
        modifier = Modifier
            .fillMaxSize()
            .background(AppColors.Background),
        contentAlignment = Alignment.TopStart,
    ) {
        content()
    }
}

@Composable
fun BorderedCard(
    modifier: Modifier = Modifier,
    motion: MotionSpec,
    onClick: (() -> Unit)? = null,
    elevated: Boolean = false,
    content: @Composable () -> Unit,
) {
    // The same remembered source is handed to clickable below and read here. Presses that make the
    // ripple therefore also flip `pressed`. Without that sharing, `pressed` would never become
    // true.
    val interaction = remember { MutableInteractionSource() }
    val pressed by interaction.collectIsPressedAsState()
    // Shrinks slightly while pressed, only for clickable cards with motion enabled.
    val scale by animateFloatAsState(
        targetValue = if (onClick != null && pressed && motion.enabled) 0.98f else 1f,
        animationSpec = pressScaleSpec(motion),
        label = "cardScale",
    )

    // Modifier order matters here. The scale comes first so that the shadow, clip, border and
    // touch area all shrink together. The shadow sits before the clip so that it is drawn outside
    // the rounded bounds and not cut off. The border comes after the background so that it draws
    // on top of the fill.
    Box(
        modifier = modifier
            .scale(scale)
            .then(
                if (elevated) {
                    // The shadow uses the same corner radius as the clip, so it follows the card's
                    // rounded outline.
                    Modifier.shadow(
                        elevation = 6.dp,
                        shape = RoundedCornerShape(AppDimens.CardRadius),
                        clip = false,
                        ambientColor = AppColors.CardShadow,
                    )
                } else {
                    Modifier
                },
            )
            .clip(RoundedCornerShape(AppDimens.CardRadius))
            .background(AppColors.Surface)
            .border(1.dp, AppColors.Border, RoundedCornerShape(AppDimens.CardRadius))
            .then(
                if (onClick != null) {
                    // Only cards given onClick become clickable. A card without onClick shows no
                    // ripple and never reports a press, so its scale stays at 1f.
                    Modifier.clickable(
                        interactionSource = interaction,
                        indication = ripple(bounded = true),
                        onClick = onClick,
                    )
                } else {
                    Modifier
                },
            ),
        contentAlignment = Alignment.TopStart,
    ) {
        // A card holds several rows (label, field, spacer …): they stack instead of overlapping.
        Column { content() }
    }
}

/**
 * Lays out a fixed-height row with a back link or spacer on the left, a weighted title and a 72dp
 * action slot on the right. A 1dp divider follows beneath the row.
 */
@Composable
fun WhiteTopBar(
    title: String,
    onBack: (() -> Unit)? = null,
    actions: @Composable RowScope.() -> Unit = {},
) {
    Column(
        modifier = Modifier
            .fillMaxWidth()
            .background(AppColors.Surface),
    ) {
        Row(
            modifier = Modifier
                .fillMaxWidth()
                .height(AppDimens.TopBarHeight)
                .padding(horizontal = 16.dp),
            verticalAlignment = Alignment.CenterVertically,
        ) {
            if (onBack != null) {
                // The source is remembered inside the branch, so it exists only while onBack is
                // non-null. Toggling onBack creates a fresh source.
                val source = remember { MutableInteractionSource() }
                // The ripple is unbounded because the link has no clipped background. The end
                // padding comes after clickable, so the 8dp gap also counts as touch area.
                Text(
                    text = "‹ 返回",
                    style = AppTypography.backLink,
                    modifier = Modifier.clickable(
                        interactionSource = source,
                        indication = ripple(bounded = false),
                        onClick = onBack,
                    ).padding(end = 8.dp),
                )
            } else {
                // Keeps the title centred when there is no back link.
                Spacer(Modifier.size(72.dp))
            }
            // weight(1f) gives the title all the width left over after the fixed left side and the
            // 72dp right slot.
            Text(
                text = title,
                style = AppTypography.screenTitle,
                textAlign = TextAlign.Center,
                modifier = Modifier.weight(1f),
            )
            // The right side mirrors the 72dp on the left so the weighted title sits between
            // equal margins; actions, if any, sit in it.
            Row(Modifier.width(72.dp), horizontalArrangement = Arrangement.End, content = actions)
        }
        // A full-width 1dp line in the border colour that separates the bar from the content
        // below.
        Box(
            modifier = Modifier
                .fillMaxWidth()
                .height(1.dp)
                .background(AppColors.Border),
        )
    }
}

/**
 * The 6dp bottom padding keeps the label apart from the field stacked beneath it.
 */
@Composable
fun FieldLabel(text: String) {
    Text(
        text = text,
        style = AppTypography.label,
        modifier = Modifier.padding(bottom = 6.dp),
    )
}

/**
 * Works in two modes. When readOnly or onClick is set, the value is only displayed and
 * onValueChange is never called, so the caller must change the value itself, for example from
 * onClick. Otherwise typing reports each new string through onValueChange, and the caller must
 * pass it back in as value for the text to update.
 */
@Composable
fun FilledInputField(
    value: String,
    onValueChange: (String) -> Unit,
    modifier: Modifier = Modifier,
    placeholder: String = "",
    readOnly: Boolean = false,
    onClick: (() -> Unit)? = null,
    keyboard: KeyboardOptions = KeyboardOptions.Default,
    trailing: (@Composable () -> Unit)? = null,
) {
    // The padding comes after clickable, so the whole filled area, including the 14dp side insets,
    // responds to clicks.
    Box(
        modifier = modifier
            .height(AppDimens.InputHeight)
            .clip(RoundedCornerShape(AppDimens.InputRadius))
            .background(AppColors.InputFill)
            .then(
                if (onClick != null) Modifier.clickable(onClick = onClick)
                else Modifier,
            )
            .padding(horizontal = 14.dp),
        contentAlignment = Alignment.CenterStart,
    ) {
        // Plain text when read-only or click-driven, editable field otherwise.
        if (readOnly || onClick != null) {
            // An empty value shows the placeholder in the hint colour.
            Text(
                value.ifEmpty { placeholder },
                style = AppTypography.inputValue,
                color = if (value.isEmpty()) AppColors.TextTertiary else Color.Unspecified,
            )
        } else {
            // A single-line editor whose keyboard behaviour comes from the keyboard parameter. The
            // decorationBox emits the placeholder before field(), so the placeholder appears only
            // while value is empty and goes away with the first character.
            BasicTextField(
                value = value,
                onValueChange = onValueChange,
                singleLine = true,
                textStyle = AppTypography.inputValue,
                cursorBrush = SolidColor(AppColors.Primary),
                keyboardOptions = keyboard,
                modifier = Modifier.fillMaxWidth(),
                decorationBox = { field ->
                    if (value.isEmpty()) {
                        Text(placeholder, style = AppTypography.inputValue, color = AppColors.TextTertiary)
                    }
                    field()
                },
            )
        }
        // Trailing content is aligned to the centre-end of the same padded Box. It is emitted
        // after the value, so it draws on top of it.
        if (trailing != null) {
            Box(modifier = Modifier.align(Alignment.CenterEnd)) {
                trailing()
            }
        }
    }
}

/**
 * Equality with `==` decides which option is selected, so T needs a meaningful equals. If options
 * holds duplicates, every copy equal to `selected` is highlighted. The 4dp inner padding leaves a
 * strip of the track visible around the white pill.
 */
@Composable
fun <T> PillSegmentedControl(
    options: List<T>,
    selected: T,
    motion: MotionSpec,
    label: (T) -> String,
    onSelected: (T) -> Unit,
    modifier: Modifier = Modifier,
) {
    Box(
        modifier = modifier
            .height(AppDimens.InputHeight)
            .clip(RoundedCornerShape(AppDimens.InputRadius))
            .background(AppColors.InputFill)
            .padding(4.dp),
    ) {
        Row(modifier = Modifier.fillMaxSize()) {
            options.forEach { opt ->
                val isSelected = opt == selected
                // These animations are remembered by their position in the forEach. If the options
                // list changes order or length, the animation state moves to whichever option now
                // sits at that position.
                val bg by animateColorAsState(
                    targetValue = if (isSelected) Color.White else Color.Transparent,
                    animationSpec = motion.tweenSpec(220),
                    label = "segBg",
                )
                val textColor by animateColorAsState(
                    targetValue = if (isSelected) AppColors.TextPrimary else AppColors.TextSecondary,
                    animationSpec = motion.tweenSpec(220),
                    label = "segText",
                )
                // weight(1f) splits the row into equal widths. For example, with three options
                // each one takes a third of the space inside the padding.
                Box(
                    modifier = Modifier
                        .weight(1f)
                        .fillMaxSize()
                        .then(
                            if (isSelected) {
                                // Only the selected pill gets a 1dp shadow. It is placed before
                                // the clip so that it stays visible outside the rounded shape.
                                Modifier.shadow(1.dp, RoundedCornerShape(AppDimens.SegSelectedRadius), clip = false)
                            } else {
                                Modifier
                            },
                        )
                        .clip(RoundedCornerShape(AppDimens.SegSelectedRadius))
                        .background(bg)
                        .clickable(
                            interactionSource = remember { MutableInteractionSource() },
                            indication = ripple(bounded = true),
                            onClick = { onSelected(opt) },
                        ),
                    contentAlignment = Alignment.Center,
                ) {
                    Text(
                        text = label(opt),
                        style = AppTypography.bodyMedium.copy(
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

/**
 * A full-width-capable button with a fixed height. When enabled is false, the fill drops to 40%
 * alpha and clickable ignores taps. A disabled clickable reports no presses, so the scale also
 * stays at 1f.
 */
@Composable
fun PrimarySaveButton(
    text: String,
    motion: MotionSpec,
    enabled: Boolean = true,
    modifier: Modifier = Modifier,
    onClick: () -> Unit,
) {
    val interaction = remember { MutableInteractionSource() }
    val pressed by interaction.collectIsPressedAsState()
    // While the button is pressed and motion is enabled, the scale animates toward AppPress.Scale,
    // and it returns to 1f on release.
    val scale by animateFloatAsState(
        targetValue = if (pressed && motion.enabled) AppPress.Scale else 1f,
        animationSpec = pressScaleSpec(motion),
        label = "saveScale",
    )
    // The scale comes first so the shadow and the rounded fill shrink as one piece. The shadow is
    // placed before the clip so it is not cut away.
    Box(
        modifier = modifier
            .scale(scale)
            .height(AppDimens.ButtonHeight)
            .shadow(6.dp, RoundedCornerShape(AppDimens.ButtonRadius), ambientColor = Color(0x40217A36))
            .clip(RoundedCornerShape(AppDimens.ButtonRadius))
            .background(if (enabled) AppColors.Primary else AppColors.Primary.copy(alpha = 0.4f))
            .clickable(
                interactionSource = interaction,
                indication = ripple(),
                enabled = enabled,
                onClick = onClick,
            ),
        contentAlignment = Alignment.Center,
    ) {
        Text(
            text = text,
            style = AppTypography.bodyBold.copy(color = Color.White, fontSize = 18.sp),
        )
    }
}

/**
 * `selected` is matched against the third value of each triple, 0 to 2. Any other number leaves
 * every tab in the inactive tint. onSelected receives that same index.
 */
@Composable
fun BottomTabBarV2(
    selected: Int,
    motion: MotionSpec,
    modifier: Modifier = Modifier,
    onSelected: (Int) -> Unit,
) {
    // Each triple holds a label, an icon and an index. The label also serves as the icon's
    // contentDescription for accessibility.
    val tabs = listOf(
        Triple("首页", Icons.Outlined.Home, 0),
        Triple("记一笔", Icons.Outlined.AddCircleOutline, 1),
        Triple("明细", Icons.AutoMirrored.Outlined.List, 2),
    )
    Column(
        modifier = modifier
            .fillMaxWidth()
            .background(AppColors.Surface),
    ) {
        Box(
            modifier = Modifier
                .fillMaxWidth()
                .height(1.dp)
                .background(AppColors.Border),
        )
        // The row is 1dp shorter so that, with the 1dp divider above it, the bar totals exactly
        // AppDimens.BottomNavHeight. For example, 56dp becomes 1 + 55.
        Row(
            modifier = Modifier
                .fillMaxWidth()
                .height(AppDimens.BottomNavHeight - 1.dp),
            verticalAlignment = Alignment.Top,
            horizontalArrangement = Arrangement.SpaceEvenly,
        ) {
            tabs.forEach { (label, icon, index) ->
                val active = selected == index
                // One animated tint feeds both the icon and the label, so the two fade between
                // colours together.
                val tint by animateColorAsState(
                    targetValue = if (active) AppColors.Primary else AppColors.TextTertiary,
                    animationSpec = motion.tweenSpec(220),
                    label = "tabTint",
                )
                // Every tab is weighted, so the three split the width into thirds and SpaceEvenly
                // has no spare space to hand out. The top padding comes after clickable, so the
                // 10dp gap above the icon is also tappable.
                Column(
                    modifier = Modifier
                        .weight(1f)
                        .clickable(
                            interactionSource = remember { MutableInteractionSource() },
                            indication = ripple(bounded = false),
                            onClick = { onSelected(index) },
                        )
                        .padding(top = 10.dp),
                    horizontalAlignment = Alignment.CenterHorizontally,
                ) {
                    Icon(
                        imageVector = icon,
                        contentDescription = label,
                        tint = tint,
                        modifier = Modifier.size(24.dp),
                    )
                    // A 4dp gap between the icon and its label.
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
