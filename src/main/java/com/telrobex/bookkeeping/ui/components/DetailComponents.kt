/*
 * Reusable Compose building blocks for detail screens: a large headline value card, an animated
 * labeled progress bar, a two-line list row, a titled section card with an optional footer, a
 * rounded rate badge and a two-column stat card. They are stateless, apart from the progress
 * animation, and draw only what their parameters give them. DetailHeroCard, DetailSectionCard and
 * DualStatCard wrap their content in BorderedCard and pass the caller's MotionSpec to it.
 * RateBadge fits the hero card's badge slot, which places it at the right end of the value row.
 */
package com.telrobex.bookkeeping.ui.components

import androidx.compose.animation.core.animateFloatAsState
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

import com.telrobex.bookkeeping.ui.animation.MotionSpec
import com.telrobex.bookkeeping.ui.theme.AppColors
import com.telrobex.bookkeeping.ui.theme.AppDimens
import com.telrobex.bookkeeping.ui.theme.AppTypography

/** 详情页大卡：左对齐标题 + 巨大数字。 */
@Composable
fun DetailHeroCard(
    label: String,
    valueText: String,
    unit: String,
    valueColor: Color,
    motion: MotionSpec,
    modifier: Modifier = Modifier,
    badge: @Composable (() -> Unit)? = null,
) {
    BorderedCard(modifier = modifier.fillMaxWidth(), motion = motion) {
        Column(modifier = Modifier.padding(horizontal = 16.dp, vertical = 18.dp)) {
            Text(label, style = AppTypography.caption.copy(color = AppColors.TextSecondary))
            Spacer(Modifier.height(8.dp))
            // Bottom alignment lines the small unit text up with the foot of the 36sp number, and
            // its extra 4dp bottom padding lifts it slightly.
            Row(verticalAlignment = Alignment.Bottom) {
                Text(valueText, style = AppTypography.appTitle.copy(color = valueColor, fontSize = 36.sp))
                Text(unit, style = AppTypography.bodyMedium.copy(color = AppColors.TextSecondary, fontSize = 16.sp), modifier = Modifier.padding(start = 6.dp, bottom = 4.dp))
                // The weighted spacer takes all leftover width, so a badge sits at the far right;
                // with a null badge the spacer just fills the gap.
                Spacer(Modifier.weight(1f))
                badge?.invoke()
            }
        }
    }
}

/** 详情页「带进度条的行」：标签 + 右侧数值 + 下方进度条。 */
@Composable
fun LabeledProgressRow(
    label: String,
    valueText: String,
    progress: Float,            // 0..1
    valueColor: Color,
    motion: MotionSpec,
    modifier: Modifier = Modifier,
) {
    // The target is clamped first, so 1.3 becomes 1f and -0.2 becomes 0f. When progress changes,
    // the bar animates from its current fraction to the new one instead of jumping.
    val animated by animateFloatAsState(
        targetValue = progress.coerceIn(0f, 1f),
        animationSpec = motion.tweenSpec(motion.long),
        label = "progressRow",
    )
    Column(modifier = modifier.fillMaxWidth()) {
        Row(modifier = Modifier.fillMaxWidth(), verticalAlignment = Alignment.CenterVertically) {
            // The weighted label takes the remaining width, which pushes the value text to the
            // right edge.
            Text(label, modifier = Modifier.weight(1f), style = AppTypography.bodyMedium)
            Text(valueText, style = AppTypography.bodyBold.copy(color = valueColor))
        }
        Spacer(Modifier.height(8.dp))
        // The track and the fill share the same 6dp height and 3dp corner radius, half the height,
        // so both have fully rounded ends.
        Box(modifier = Modifier
            .fillMaxWidth()
            .height(6.dp)
            .clip(RoundedCornerShape(3.dp))
            .background(AppColors.InputFill)) {
            // The fill width is the animated fraction of the track, so progress 0.4 fills 40% of
            // the track width.
            Box(modifier = Modifier
                .fillMaxWidth(animated)
                .height(6.dp)
                .clip(RoundedCornerShape(3.dp))
                .background(valueColor))
        }
    }
}

/** 详情页「两行标题+右侧数值」行。 */
@Composable
fun ListRowTwoLine(
    title: String,
    subtitle: String,
    trailing: String,
    trailingColor: Color,
    modifier: Modifier = Modifier,
) {
    Row(modifier = modifier.fillMaxWidth(), verticalAlignment = Alignment.CenterVertically) {
        // The weighted column takes the leftover width, which keeps the trailing text at the right
        // edge however long the title is.
        Column(modifier = Modifier.weight(1f)) {
            Text(title, style = AppTypography.bodyMedium.copy(fontSize = 16.sp))
            Text(subtitle, style = AppTypography.caption)
        }
        Text(trailing, style = AppTypography.bodyBold.copy(color = trailingColor))
    }
}

/** 详情页分组卡（标题 + 卡片内容 + 底部 caption）。 */
@Composable
fun DetailSectionCard(
    title: String,
    motion: MotionSpec,
    modifier: Modifier = Modifier,
    footer: String? = null,
    content: @Composable () -> Unit,
) {
    Column(modifier = modifier) {
        Text(
            title,
            modifier = Modifier.padding(horizontal = AppDimens.ScreenHorizontal, vertical = 4.dp),
            style = AppTypography.sectionTitle.copy(fontSize = 17.sp),
        )
        Spacer(Modifier.height(6.dp))
        // Padding is applied before fillMaxWidth, so the card spans the available width minus the
        // CardHorizontal inset on each side. The title and footer use the ScreenHorizontal inset
        // instead.
        BorderedCard(
            modifier = Modifier
                .padding(horizontal = AppDimens.CardHorizontal)
                .fillMaxWidth(),
            motion = motion,
        ) {
            // Wrapping content in a Column stacks several child composables vertically inside the
            // card's 16dp padding.
            Column(modifier = Modifier.padding(16.dp)) { content() }
        }
        // Only null skips the footer; an empty string still adds a Text with its 8dp vertical
        // padding.
        if (footer != null) {
            Text(
                footer,
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(horizontal = AppDimens.ScreenHorizontal, vertical = 8.dp),
                style = AppTypography.caption,
                textAlign = TextAlign.Center,
            )
        }
    }
}

/** 「产蛋率 X%」药丸。 */
@Composable
fun RateBadge(percent: Int, modifier: Modifier = Modifier) {
    // Clip and background come before padding, so the colored pill also covers the padded area
    // around the text.
    Box(modifier = modifier
        .clip(RoundedCornerShape(20.dp))
        .background(Color(0xFFE9F3EB))
        .padding(horizontal = 12.dp, vertical = 6.dp)) {
        // The percent is shown as given, with no clamping, so 87 renders as "产蛋率 87%".
        Text("产蛋率 $percent%", style = AppTypography.caption.copy(color = AppColors.Primary, fontSize = 13.sp))
    }
}

/** 双栏统计（左右两个 label + value）。 */
@Composable
fun DualStatCard(
    leftLabel: String,
    leftValue: String,
    rightLabel: String,
    rightValue: String,
    motion: MotionSpec,
    modifier: Modifier = Modifier,
) {
    BorderedCard(modifier = modifier.fillMaxWidth(), motion = motion) {
        Row(modifier = Modifier
            .fillMaxWidth()
            .padding(vertical = 20.dp), verticalAlignment = Alignment.Top) {
            Column(modifier = Modifier.weight(1f), horizontalAlignment = Alignment.CenterHorizontally) {
                Text(leftLabel, style = AppTypography.caption)
                Text(leftValue, style = AppTypography.bodyBold.copy(fontSize = 22.sp))
            }
            // A 1dp-wide, 48dp-tall divider separates two equally weighted columns, so each side
            // gets half of the remaining width.
            Box(modifier = Modifier.width(1.dp).height(48.dp).background(AppColors.Border))
            Column(modifier = Modifier.weight(1f), horizontalAlignment = Alignment.CenterHorizontally) {
                Text(rightLabel, style = AppTypography.caption)
                Text(rightValue, style = AppTypography.bodyBold.copy(fontSize = 22.sp))
            }
        }
    }
}
