/*
 * Turns taps on a chart into a selected point index and shows a tooltip above that point. The
 * container records its measured size, which both the tap mapping and the tooltip placement depend
 * on. The selection is passed back to the caller's chart content along with a highlight value that
 * animates from 0 to 1 while something is selected.
 */
package com.telrobex.bookkeeping.ui.components

import androidx.compose.animation.core.animateFloatAsState
import androidx.compose.foundation.gestures.detectTapGestures
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxScope
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Surface
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.input.pointer.pointerInput
import androidx.compose.ui.layout.onSizeChanged
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.unit.IntOffset
import androidx.compose.ui.unit.IntSize
import androidx.compose.ui.unit.dp
import com.telrobex.bookkeeping.ui.animation.MotionSpec
import kotlin.math.roundToInt

/**
 * Assumes the points are spread evenly from x = 0 to x = width, so the scaled fraction is rounded
 * to the nearest index; e.g. x = 130, width = 400, count = 5 gives 0.325 × 4 = 1.3, so index 1. An
 * x outside the chart is clamped, and a zero count or width returns 0.
 */
internal fun indexAtX(x: Float, width: Float, count: Int): Int {
    if (count <= 0 || width <= 0f) return 0
    if (count == 1) return 0
    val fraction = (x / width).coerceIn(0f, 1f)
    val raw = fraction * (count - 1)
    return raw.roundToInt().coerceIn(0, count - 1)
}

/**
 * 点选图表某点后高亮并显示 tooltip；再次点选同一点则取消。
 */
@Composable
fun InteractiveChartContainer(
    pointCount: Int,
    motion: MotionSpec,
    modifier: Modifier = Modifier,
    enabled: Boolean = motion.enabled,
    tooltip: @Composable BoxScope.(Int) -> Unit,
    chart: @Composable BoxScope.(selectedIndex: Int?, highlight: Float) -> Unit,
) {
    // -1 means nothing is selected; the next lines turn it into null for the callers.
    val selectedIndex = remember { mutableIntStateOf(-1) }
    var chartSize by remember { mutableStateOf(IntSize.Zero) }
    val selected = selectedIndex.intValue.takeIf { it >= 0 }
    val highlight by animateFloatAsState(
        targetValue = if (selected != null) 1f else 0f,
        animationSpec = motion.tweenSpec(durationMillis = 180),
        label = "chartPulse",
    )
    Box(
        modifier = modifier.onSizeChanged { chartSize = it },
    ) {
        // The chart is drawn first, so the tap layer and the tooltip stack above it.
        chart(selected, highlight)
        // The tap layer is added only once a real width is measured, because indexAtX needs it.
        if (enabled && chartSize.width > 0 && pointCount > 0) {
            Box(
                modifier = Modifier
                    .fillMaxSize()
                    .pointerInput(pointCount, chartSize, selectedIndex.intValue) {
                        detectTapGestures { offset ->
                            val index = indexAtX(offset.x, chartSize.width.toFloat(), pointCount)
                            // Tapping the already selected point clears the selection; any other
                            // point replaces it.
                            selectedIndex.intValue = if (selectedIndex.intValue == index) -1 else index
                        }
                    }
            )
        }
        if (selected != null) {
            val density = LocalDensity.current
            // The tooltip width is a fixed estimate, not a measurement, and is used only to centre
            // and clamp the tooltip.
            val estimatedWidthPx = with(density) { 148.dp.toPx() }
            // Uses the same even spacing as indexAtX; e.g. index 2 of 5 points on a 400 px chart
            // gives 200 px.
            val centerX = if (pointCount <= 1) chartSize.width / 2f
            else (selected.toFloat() / (pointCount - 1).toFloat()) * chartSize.width
            // Keeps the tooltip inside the chart; if the chart is narrower than the estimate, the
            // upper bound becomes 0 and the tooltip pins to the left edge.
            val leftPx = (centerX - estimatedWidthPx / 2f).coerceIn(
                0f,
                (chartSize.width - estimatedWidthPx).coerceAtLeast(0f),
            )
            Box(
                modifier = Modifier
                    .align(Alignment.TopStart)
                    .offset { IntOffset(leftPx.roundToInt(), 0) }
                    .pointerInput(selected) {
                        // Swallow taps on the tooltip so they don't reach the chart below
                        detectTapGestures { }
                    },
            ) {
                tooltip(selected)
            }
        }
    }
}

@Composable
fun ChartTooltipSurface(
    content: @Composable () -> Unit,
) {
    // The clip repeats the surface shape so the content is cut to the same rounded corners.
    Surface(
        shape = RoundedCornerShape(10.dp),
        color = Color.White,
        shadowElevation = 6.dp,
        modifier = Modifier.clip(RoundedCornerShape(10.dp)),
    ) {
        Box(modifier = Modifier.padding(horizontal = 10.dp, vertical = 8.dp)) {
            content()
        }
    }
}
