/*
 * Draws three animated Compose Canvas charts: an egg-count line with a shaded area, an
 * income-versus-expense pair of lines, and a laying-rate bar chart. Each chart keeps an Animatable
 * progress that resets to 0 and runs to 1 whenever its points or motion.enabled change, and every
 * draw call reads progress.value, so the shapes fade or grow in together. Points are spaced evenly
 * across the width and scaled against a padded maximum. The shared ChartAxisLabels row puts one
 * caption per point below the canvas, and an empty point list draws nothing on the canvas.
 */
package com.telrobex.bookkeeping.ui.components

import androidx.compose.animation.core.Animatable
import androidx.compose.foundation.Canvas
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.geometry.CornerRadius
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.Path
import androidx.compose.ui.graphics.StrokeCap
import androidx.compose.ui.graphics.drawscope.DrawScope
import androidx.compose.ui.graphics.drawscope.Stroke
import androidx.compose.ui.unit.dp
import com.telrobex.bookkeeping.domain.model.DailyEggPoint
import com.telrobex.bookkeeping.domain.model.DailyRatePoint
import com.telrobex.bookkeeping.domain.model.FinanceTrendPoint
import com.telrobex.bookkeeping.ui.animation.MotionSpec
import com.telrobex.bookkeeping.ui.theme.AppColors
import com.telrobex.bookkeeping.ui.theme.AppTypography

@Composable
fun EggTrendChart(
    points: List<DailyEggPoint>,
    motion: MotionSpec,
    modifier: Modifier = Modifier,
) {
    // Remembered so the progress survives recomposition, while the LaunchedEffect below restarts
    // it for each new data set.
    val progress = remember { Animatable(0f) }
    LaunchedEffect(points, motion.enabled) {
        // Snapping to 0 first makes every new data set replay from blank; with motion off it jumps
        // straight to 1, so the full chart shows without animation.
        progress.snapTo(0f)
        if (motion.enabled) progress.animateTo(1f, motion.tweenSpec(400)) else progress.snapTo(1f)
    }
    Canvas(
        modifier = modifier
            .fillMaxWidth()
            .height(160.dp)
            .padding(top = 8.dp),
    ) {
        if (points.isEmpty()) return@Canvas
        // The 8% headroom keeps the peak off the top edge, and the floor of 1 avoids dividing by
        // zero when every count is 0: a peak of 50 gives a max of 54, so that point sits about
        // 0.074h below the top.
        val max = (points.maxOf { it.count } * 1.08f).coerceAtLeast(1f)
        val w = size.width
        val h = size.height
        // With a single point the divisor is forced to 1, so that point sits at x = 0; five points
        // on a 400px width give stepX = 100.
        val stepX = w / (points.size - 1).coerceAtLeast(1)

        // The fill path starts on the baseline under the first point, follows the line, then drops
        // back to the baseline at the last x and closes, giving the area under the curve.
        val fillPath = Path()
        val linePath = Path()
        points.forEachIndexed { i, p ->
            val x = stepX * i
            val y = h - (p.count / max) * h
            if (i == 0) {
                fillPath.moveTo(x, h)
                fillPath.lineTo(x, y)
                linePath.moveTo(x, y)
            } else {
                fillPath.lineTo(x, y)
                linePath.lineTo(x, y)
            }
        }
        val lastX = stepX * (points.size - 1)
        fillPath.lineTo(lastX, h)
        fillPath.close()
        drawPath(
            path = fillPath,
            brush = Brush.verticalGradient(
                colors = listOf(
                    AppColors.Primary.copy(alpha = 0.22f),
                    AppColors.Primary.copy(alpha = 0.02f),
                ),
            ),
            alpha = progress.value,
        )
        val stroke = Stroke(width = 4f, cap = StrokeCap.Round)
        drawPath(linePath, AppColors.Primary, alpha = progress.value, style = stroke)
        // Only the last point gets a dot marker.
        points.forEachIndexed { i, p ->
            if (i == points.lastIndex) {
                val x = stepX * i
                val y = h - (p.count / max) * h
                drawCircle(AppColors.Primary, 6f, Offset(x, y), alpha = progress.value)
            }
        }
    }
    ChartAxisLabels(points.map { it.label })
}

@Composable
fun FinanceTrendChart(
    points: List<FinanceTrendPoint>,
    motion: MotionSpec,
    modifier: Modifier = Modifier,
    unitNote: String? = null,
) {
    val progress = remember { Animatable(0f) }
    LaunchedEffect(points, motion.enabled) {
        progress.snapTo(0f)
        if (motion.enabled) progress.animateTo(1f, motion.tweenSpec(420)) else progress.snapTo(1f)
    }
    Canvas(
        modifier = modifier
            .fillMaxWidth()
            .height(150.dp)
            .padding(top = 8.dp),
    ) {
        if (points.isEmpty()) return@Canvas
        // Both series share one scale so their heights are comparable, with each maximum floored
        // at 1 and the larger padded by 10%: maxima of 20000 and 15000 give 22000.
        val maxIncome = points.maxOf { it.incomeMinor }.toFloat().coerceAtLeast(1f)
        val maxExpense = points.maxOf { it.expenseMinor }.toFloat().coerceAtLeast(1f)
        val max = maxOf(maxIncome, maxExpense) * 1.1f
        val stepX = size.width / (points.size - 1).coerceAtLeast(1)

        drawSeries(stepX, progress, max, AppColors.Income, 0.15f, points.map { it.incomeMinor })
        drawSeries(stepX, progress, max, AppColors.Expense, 0.12f, points.map { it.expenseMinor })
    }
    ChartAxisLabels(points.map { it.label })
    if (unitNote != null) {
        Text(unitNote, modifier = Modifier.padding(top = 4.dp), style = AppTypography.caption)
    }
}

/**
 * Builds one series the same way as the egg chart and scales its fill alpha by progress. values
 * must not be empty, because values.last() throws on an empty list; the caller's early return
 * ensures this.
 */
private fun DrawScope.drawSeries(
    stepX: Float,
    progress: Animatable<Float, androidx.compose.animation.core.AnimationVector1D>,
    max: Float,
    color: Color,
    fillAlpha: Float,
    values: List<Long>,
) {
    val h = size.height
    val areaPath = Path()
    val linePath = Path()
    values.forEachIndexed { i, v ->
        val x = stepX * i
        val y = h - (v / max) * h
        if (i == 0) {
            areaPath.moveTo(x, h)
            areaPath.lineTo(x, y)
            linePath.moveTo(x, y)
        } else {
            areaPath.lineTo(x, y)
            linePath.lineTo(x, y)
        }
    }
    areaPath.lineTo(stepX * (values.size - 1), h)
    areaPath.close()
    drawPath(areaPath, color = color.copy(alpha = fillAlpha * progress.value))
    val stroke = Stroke(width = 3f, cap = StrokeCap.Round)
    drawPath(linePath, color, alpha = progress.value, style = stroke)
    val lx = stepX * (values.size - 1)
    val ly = h - (values.last().toFloat() / max) * h
    drawCircle(color, 5f, Offset(lx, ly), alpha = progress.value)
}

@Composable
private fun ChartAxisLabels(labels: List<String>) {
    // SpaceBetween spreads the labels from edge to edge, so they line up only roughly with the
    // plotted points rather than at their exact x positions.
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .padding(top = 4.dp),
        horizontalArrangement = Arrangement.SpaceBetween,
        verticalAlignment = Alignment.Top,
    ) {
        labels.forEach { Text(it, style = AppTypography.caption) }
    }
}

@Composable
fun LayingRateChart(
    points: List<DailyRatePoint>,
    motion: MotionSpec,
    modifier: Modifier = Modifier,
) {
    val progress = remember { Animatable(0f) }
    LaunchedEffect(points, motion.enabled) {
        progress.snapTo(0f)
        if (motion.enabled) progress.animateTo(1f, motion.tweenSpec(400)) else progress.snapTo(1f)
    }
    Column(modifier = modifier, verticalArrangement = Arrangement.Top, horizontalAlignment = Alignment.Start) {
        Canvas(
            modifier = Modifier
                .fillMaxWidth()
                .height(150.dp),
        ) {
            if (points.isEmpty()) return@Canvas
            val w = size.width
            val h = size.height
            // Each bar gets a slot 2.2 bar-widths wide, and the 0.6 offset below leaves equal 0.6
            // margins at both ends. With 7 points on 700px, barW ≈ 45.45, and the last bar ends at
            // 14.8 of the 15.4 widths.
            val barW = w / (points.size * 2.2f)
            // The line at 12% from the top marks 100%, because bars scale to 0.88h, so a full
            // bar's top lands exactly at 0.12h.
            val target = h * 0.12f
            drawLine(
                AppColors.Amber,
                Offset(0f, target),
                Offset(w, target),
                strokeWidth = 2f,
                alpha = progress.value,
            )
            points.forEachIndexed { i, p ->
                val x = (i * 2.2f + 0.6f) * barW
                // The height grows with progress: at 75% on a 300px canvas the finished bar is
                // 0.75 × 300 × 0.88 = 198px.
                val bh = (p.ratePercent / 100f) * h * 0.88f * progress.value
                // The last point is drawn as today in the darker colour.
                val isToday = i == points.lastIndex
                val fill = if (isToday) AppColors.PrimaryDark else AppColors.Primary.copy(alpha = 0.85f)
                // A corner radius of half the bar width rounds the ends fully.
                drawRoundRect(
                    color = fill,
                    topLeft = Offset(x, h - bh),
                    size = androidx.compose.ui.geometry.Size(barW, bh),
                    cornerRadius = CornerRadius(barW / 2f, barW / 2f),
                    alpha = progress.value,
                )
            }
        }
        Row(
            modifier = Modifier.fillMaxWidth(),
            horizontalArrangement = Arrangement.SpaceBetween,
            verticalAlignment = Alignment.Top,
        ) {
            // One percent caption per bar, spread with SpaceBetween like the axis labels.
            points.forEach { p ->
                Text("${p.ratePercent}%", style = AppTypography.caption)
            }
        }
        ChartAxisLabels(points.map { it.label })
    }
}
