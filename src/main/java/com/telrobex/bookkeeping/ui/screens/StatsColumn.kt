/*
 * Shows the egg trend section: a header row with the title and a daily average, then the trend
 * chart drawn from the same dailyEggTrend list. The spec is passed through to the chart unchanged.
 */
package com.telrobex.bookkeeping.ui.screens

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

import com.telrobex.bookkeeping.domain.model.StatsSnapshot
import com.telrobex.bookkeeping.ui.animation.MotionSpec
import com.telrobex.bookkeeping.ui.components.EggTrendChart
import com.telrobex.bookkeeping.ui.theme.AppTypography
import com.telrobex.bookkeeping.ui.util.TimeUtil

@Composable
fun StatsColumn(
    snapshot: StatsSnapshot,
    spec: MotionSpec
) {
    Column(modifier = Modifier.padding(16.dp), verticalArrangement = Arrangement.Top, horizontalAlignment = Alignment.Start) {
        // SpaceBetween pins the title to the start and the average caption to the far end.
        Row(Modifier.fillMaxWidth(), horizontalArrangement = Arrangement.SpaceBetween, verticalAlignment = Alignment.Top) {
            Text("7日产蛋趋势", style = AppTypography.bodyBold)
            // Averages over however many entries the list holds, not a fixed seven. With
            // whole-number counts the remainder is dropped: counts 3, 4 and 4 give 11 / 3 = 3. The
            // empty check returns 0 instead of dividing by zero.
            val avg = if (snapshot.dailyEggTrend.isNotEmpty()) (snapshot.dailyEggTrend.sumOf { it.count } / snapshot.dailyEggTrend.size) else 0
            Text("日均 ${TimeUtil.formatInt(avg)} 枚", style = AppTypography.caption)
        }
        EggTrendChart(snapshot.dailyEggTrend, spec)
    }
}
