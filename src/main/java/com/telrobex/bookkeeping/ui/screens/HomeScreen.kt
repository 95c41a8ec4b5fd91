/*
 * Renders the home dashboard from a DashboardSnapshot. HomeScreen collects the view model's
 * dashboard flow as lifecycle-aware state and shows a loading text while it is null. Once a
 * snapshot exists, it hands it to HomeScreenContent, which lays out a scrollable column: a header
 * with a settings button, the balance card, a three-cell daily stats card, a hen-house list and a
 * tappable card that calls onOpenStats. A single MotionSpec from rememberMotionSpec is passed down
 * to every BorderedCard and AnimatedCountText. SparklineBackground paints a fixed curve behind the
 * balance figures.
 */
package com.telrobex.bookkeeping.ui.screens

import androidx.compose.foundation.Canvas
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.DateRange
import androidx.compose.material.icons.filled.Egg
import androidx.compose.material.icons.filled.Grain
import androidx.compose.material.icons.filled.Settings
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.Path
import androidx.compose.ui.graphics.StrokeCap
import androidx.compose.ui.graphics.drawscope.Stroke
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.lifecycle.compose.collectAsStateWithLifecycle

import com.telrobex.bookkeeping.domain.model.DashboardSnapshot
import com.telrobex.bookkeeping.ui.animation.MotionSpec
import com.telrobex.bookkeeping.ui.animation.rememberMotionSpec
import com.telrobex.bookkeeping.ui.components.AnimatedCountText
import com.telrobex.bookkeeping.ui.components.AppScreenBackground
import com.telrobex.bookkeeping.ui.components.BorderedCard
import com.telrobex.bookkeeping.ui.theme.AppColors
import com.telrobex.bookkeeping.ui.theme.AppDimens
import com.telrobex.bookkeeping.ui.theme.AppTypography
import com.telrobex.bookkeeping.ui.util.TimeUtil
import com.telrobex.bookkeeping.ui.viewmodel.HomeViewModel

/**
 * Callers normally pass only the two navigation callbacks, since the view model defaults to the
 * Hilt-provided instance for the current navigation entry.
 */
@Composable
fun HomeScreen(
    onOpenStats: () -> Unit,
    onOpenSettings: () -> Unit,
    viewModel: HomeViewModel = hiltViewModel(),
) {
    // Called before the null branch, so this call happens in every composition, whether the
    // loading text or the full content is shown.
    val motion = rememberMotionSpec()
    // Collection runs only while the lifecycle is at least STARTED. Because data is a delegated
    // property, each read goes through the State object, so the compiler cannot smart-cast it.
    val data by viewModel.dashboard.collectAsStateWithLifecycle()
    // A null value means no snapshot has arrived yet. The loading text is drawn on the same
    // background, and the function returns before any content is composed.
    if (data == null) {
        AppScreenBackground {
            Text("加载中…", modifier = Modifier.padding(20.dp), style = AppTypography.body)
        }
        return
    }
    // The `!!` is needed because delegated locals are not smart-cast. The null check above has
    // already returned in the null case, so it cannot throw here.
    HomeScreenContent(
        data = data!!,
        motion = motion,
        onOpenStats = onOpenStats,
        onOpenSettings = onOpenSettings,
    )
}

/**
 * Stateless: everything shown comes from data and motion, and both navigation actions are
 * delegated to the callbacks.
 */
@Composable
fun HomeScreenContent(
    data: DashboardSnapshot,
    motion: MotionSpec,
    onOpenStats: () -> Unit,
    onOpenSettings: () -> Unit,
) {
    AppScreenBackground {
        // Because padding comes after verticalScroll, the 16dp bottom gap sits inside the scrolled
        // content and scrolls with it, instead of staying fixed at the viewport edge.
        Column(
            modifier =
                Modifier
                    .fillMaxSize()
                    .verticalScroll(rememberScrollState())
                    .padding(bottom = 16.dp),
        ) {
            Row(
                modifier =
                    Modifier
                        .fillMaxWidth()
                        .padding(horizontal = AppDimens.ScreenHorizontal, vertical = 12.dp),
                verticalAlignment = Alignment.Top,
            ) {
                // weight(1f) gives the title column all the width the icon button does not use,
                // which pushes the settings button to the end of the row.
                Column(modifier = Modifier.weight(1f)) {
                    Text("蛋鸡场记账本", style = AppTypography.appTitle)
                    Spacer(Modifier.height(4.dp))
                    Text(
                        data.subtitleDateLine,
                        style = AppTypography.subtitle,
                    )
                }
                // The explicit 22dp size replaces IconButton's default size, so the button's touch
                // area is only as large as this size.
                IconButton(onClick = onOpenSettings, modifier = Modifier.size(22.dp)) {
                    Icon(
                        Icons.Default.Settings,
                        contentDescription = "设置",
                        tint = AppColors.TextMuted,
                    )
                }
            }

            BalanceCard(data, motion)

            Spacer(Modifier.height(16.dp))
            Text(
                text = "今日概览",
                modifier = Modifier.padding(horizontal = AppDimens.ScreenHorizontal),
                style = AppTypography.sectionTitle,
            )
            Spacer(Modifier.height(8.dp))
            // The card height is fixed at 104dp; the 68dp dividers are centred vertically inside
            // it by the row's CenterVertically alignment.
            BorderedCard(
                modifier =
                    Modifier
                        .padding(horizontal = AppDimens.CardHorizontal)
                        .fillMaxWidth()
                        .height(104.dp),
                motion = motion,
            ) {
                Row(
                    modifier = Modifier.fillMaxSize(),
                    verticalAlignment = Alignment.CenterVertically,
                    horizontalArrangement = Arrangement.SpaceEvenly,
                ) {
                    // Each StatCell takes weight 1 inside the row, so the three cells get equal
                    // widths, with the dividers placed between them.
                    StatCell(
                        icon = Icons.Default.DateRange,
                        tint = AppColors.Accent,
                        bg = AppColors.TagBlueBg,
                        value = data.eggLogDays,
                        label = "产蛋记录(天)",
                        motion = motion,
                    )
                    StatDivider()
                    StatCell(
                        icon = Icons.Default.Egg,
                        tint = AppColors.BadgeOrangeText,
                        bg = AppColors.TagOrangeBg,
                        value = data.todayEggCount,
                        label = "当日产蛋(枚)",
                        motion = motion,
                    )
                    StatDivider()
                    StatCell(
                        icon = Icons.Default.Grain,
                        tint = AppColors.TagGreenText,
                        bg = AppColors.BadgeGreenBg,
                        value = data.todayFeedBags,
                        label = "当日饲料用量",
                        motion = motion,
                    )
                }
            }

            Spacer(Modifier.height(16.dp))
            Row(
                modifier = Modifier.fillMaxWidth().padding(horizontal = AppDimens.CardHorizontal),
                verticalAlignment = Alignment.CenterVertically,
            ) {
                Text(
                    "鸡棚",
                    style = AppTypography.sectionTitle,
                    modifier = Modifier.weight(1f),
                )
                // The badge counts the rows in the snapshot; for example, three hen-house rows
                // show "3 个棚".
                Text(
                    "${data.henHouseRows.size} 个棚",
                    style = AppTypography.subtitle,
                )
            }
            Spacer(Modifier.height(8.dp))
            BorderedCard(
                modifier = Modifier.padding(horizontal = AppDimens.CardHorizontal).fillMaxWidth(),
                motion = motion,
            ) {
                Column {
                    // The index is needed only to decide whether a divider follows the current
                    // row.
                    data.henHouseRows.forEachIndexed { index, row ->
                        Row(
                            modifier =
                                Modifier
                                    .fillMaxWidth()
                                    .padding(horizontal = 16.dp, vertical = 12.dp),
                            verticalAlignment = Alignment.CenterVertically,
                            horizontalArrangement = Arrangement.SpaceBetween,
                        ) {
                            Box(
                                modifier =
                                    Modifier
                                        .clip(RoundedCornerShape(8.dp))
                                        .background(AppColors.TagBlueBg)
                                        .padding(horizontal = 10.dp, vertical = 4.dp),
                            ) {
                                Text(row.henHouse.name, style = AppTypography.badge.copy(color = AppColors.TagBlueText))
                            }
                            Text(
                                "${TimeUtil.formatInt(row.henHouse.stockCount)} 只鸡",
                                style = AppTypography.body,
                                color = AppColors.TextPrimary,
                            )
                        }
                        // Dividers go only between rows: with three rows, lastIndex is 2, so lines
                        // follow indices 0 and 1. An empty list draws no rows and no dividers.
                        if (index < data.henHouseRows.lastIndex) {
                            Box(modifier = Modifier.fillMaxWidth().height(1.dp).background(AppColors.Border))
                        }
                    }
                }
            }

            Spacer(Modifier.height(12.dp))
            // Passing onClick makes the whole card the tap target for opening the stats screen.
            BorderedCard(
                modifier = Modifier.padding(horizontal = AppDimens.CardHorizontal).fillMaxWidth().height(64.dp),
                motion = motion,
                onClick = onOpenStats,
            ) {
                Box(
                    modifier = Modifier.fillMaxSize().padding(horizontal = 18.dp),
                    contentAlignment = Alignment.CenterStart,
                ) {
                    Text("查看更多统计", style = AppTypography.sectionTitle)
                }
            }
        }
    }
}

@Composable
private fun BalanceCard(
    data: DashboardSnapshot,
    motion: MotionSpec,
) {
    // Clip comes before background so the gradient is cut to the rounded corners. The Box stacks
    // its children, so later children draw on top of earlier ones.
    Box(
        modifier =
            Modifier
                .padding(horizontal = AppDimens.CardHorizontal)
                .fillMaxWidth()
                .height(200.dp)
                .clip(RoundedCornerShape(20.dp))
                .background(AppColors.BalanceGradient),
    ) {
        // matchParentSize sizes the canvas to the Box without affecting the Box's own measured
        // size. Being the first child, it draws behind the text column.
        SparklineBackground(Modifier.matchParentSize())
        Column(modifier = Modifier.padding(horizontal = 20.dp, vertical = 18.dp)) {
            Row(verticalAlignment = Alignment.CenterVertically) {
                Text("本月结余", style = AppTypography.caption.copy(color = Color.White.copy(alpha = 0.9f)))
                Spacer(Modifier.width(8.dp))
                // The change badge is omitted entirely when the snapshot has no percentage.
                data.monthBalanceChangePercent?.let { pct ->
                    Box(
                        modifier =
                            Modifier
                                .clip(RoundedCornerShape(12.dp))
                                .background(AppColors.BadgeGreenBg)
                                .padding(horizontal = 8.dp, vertical = 4.dp),
                    ) {
                        // The "%+.1f" pattern always shows a sign and one decimal: 3.456 becomes
                        // "+3.5" and -2 becomes "-2.0".
                        Text(
                            "${String.format("%+.1f", pct)}% 较上月",
                            style = AppTypography.caption.copy(fontSize = 11.sp, color = Color.White),
                        )
                    }
                }
            }
            // The sign is taken from the final target and fixed in the prefix, while the formatter
            // prints the absolute value. For example, -12345 shows "-¥" followed by the formatted
            // 12345, never a double minus. Zero counts as positive and gets "+¥".
            val sign = if (data.monthBalanceMinor >= 0L) "+¥" else "-¥"
            AnimatedCountText(
                target = data.monthBalanceMinor,
                motion = motion,
                prefix = sign,
                style = AppTypography.balanceHuge,
                formatter = { TimeUtil.formatYuan(kotlin.math.abs(it)) },
            )
            Spacer(Modifier.height(8.dp))
            Box(modifier = Modifier.fillMaxWidth().height(1.dp).background(Color.White.copy(alpha = 0.2f)))
            Spacer(Modifier.height(8.dp))
            Row(modifier = Modifier.fillMaxWidth(), verticalAlignment = Alignment.Top) {
                Column(modifier = Modifier.weight(1f)) {
                    Text(
                        "本月收入",
                        style = AppTypography.caption.copy(color = Color.White.copy(alpha = 0.85f)),
                    )
                    // Unlike the balance, income and expense are formatted without abs, and their
                    // prefix is always "¥".
                    AnimatedCountText(
                        target = data.monthIncomeMinor,
                        motion = motion,
                        prefix = "¥",
                        style = AppTypography.bodyBold.copy(color = AppColors.IncomeOnCard, fontSize = 20.sp),
                        formatter = { TimeUtil.formatYuan(it) },
                    )
                }
                Column(modifier = Modifier.weight(1f)) {
                    Text(
                        "本月支出",
                        style = AppTypography.caption.copy(color = Color.White.copy(alpha = 0.85f)),
                    )
                    AnimatedCountText(
                        target = data.monthExpenseMinor,
                        motion = motion,
                        prefix = "¥",
                        style = AppTypography.bodyBold.copy(color = AppColors.ExpenseOnCard, fontSize = 20.sp),
                        formatter = { TimeUtil.formatYuan(it) },
                    )
                }
            }
        }
    }
}

@Composable
private fun SparklineBackground(modifier: Modifier) {
    // Draws a filled area under the curve and then a stroked line over it. Both are built from the
    // same points and the same x/y mapping, so they line up exactly.
    Canvas(modifier = modifier) {
        val w = size.width
        val h = size.height
        // Fixed decorative curve; each value is a height ratio of the canvas.
        val points =
            listOf(
                0.72f, 0.74f, 0.73f, 0.76f, 0.75f, 0.78f, 0.80f, 0.82f,
            )
        val path =
            Path().apply {
                // x spreads the eight points from 0.08w (i = 0) to 0.85w (i = 7). y inverts each
                // ratio, so 0.72 lands 0.28 of the height from the top and higher ratios sit
                // higher on the card.
                points.forEachIndexed { i, yy ->
                    val x = (i * 0.11f + 0.08f) * w
                    val y = h * (1f - yy)
                    if (i == 0) moveTo(x, y) else lineTo(x, y)
                }
                // The outline drops from the last point to the bottom edge at 0.92w, runs back
                // along the bottom to 0.08w, and close() returns to the first point. This encloses
                // the region under the curve.
                lineTo(w * 0.92f, h)
                lineTo(w * 0.08f, h)
                close()
            }
        // The vertical gradient fades from 12% white to 2% white down the drawing area, so the
        // fill is strongest just under the curve.
        drawPath(
            path,
            Brush.verticalGradient(
                listOf(Color.White.copy(alpha = 0.12f), Color.White.copy(alpha = 0.02f)),
            ),
        )
        // A second, open path is built so the stroke traces only the curve, not the bottom and
        // side edges of the filled shape.
        val line =
            Path().apply {
                points.forEachIndexed { i, yy ->
                    val x = (i * 0.11f + 0.08f) * w
                    val y = h * (1f - yy)
                    if (i == 0) moveTo(x, y) else lineTo(x, y)
                }
            }
        // The stroke width of 2f is in pixels, not dp, so the line's visual thickness varies with
        // screen density.
        drawPath(line, Color.White.copy(alpha = 0.35f), style = Stroke(width = 2f, cap = StrokeCap.Round))
    }
}

@Composable
private fun StatDivider() {
    // At 68dp tall, the divider is shorter than the 104dp stats card, leaving a gap above and
    // below it.
    Box(modifier = Modifier.width(1.dp).height(68.dp).background(AppColors.Border))
}

/**
 * The RowScope receiver is what lets the cell call weight(1f), so it can only be placed inside a
 * Row.
 */
@Composable
private fun RowScope.StatCell(
    icon: ImageVector,
    tint: Color,
    bg: Color,
    value: Int,
    label: String,
    motion: MotionSpec,
) {
    Column(
        modifier = Modifier.weight(1f),
        horizontalAlignment = Alignment.CenterHorizontally,
        verticalArrangement = Arrangement.Center,
    ) {
        Box(
            modifier = Modifier.size(36.dp).clip(CircleShape).background(bg),
            contentAlignment = Alignment.Center,
        ) {
            // The icon's content description reuses the label, so accessibility services read the
            // same text that appears beneath it.
            Icon(icon, contentDescription = label, modifier = Modifier.size(20.dp), tint = tint)
        }
        Spacer(Modifier.height(6.dp))
        // The Int count is widened to match target's Long and narrowed back for formatInt.
        AnimatedCountText(
            target = value.toLong(),
            motion = motion,
            style = AppTypography.statNumber,
            formatter = { TimeUtil.formatInt(it.toInt()) },
        )
        // Centring matters when a label wraps onto two lines within the narrow one-third-width
        // cell.
        Text(label, style = AppTypography.caption, textAlign = TextAlign.Center)
    }
}
