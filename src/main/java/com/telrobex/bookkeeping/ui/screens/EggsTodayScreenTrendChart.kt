/*
 * Forwards the daily trend points and motion spec unchanged to EggTrendChart, adding no sorting,
 * filtering or layout of its own.
 */
package com.telrobex.bookkeeping.ui.screens

import androidx.compose.runtime.Composable
import com.telrobex.bookkeeping.domain.model.DailyEggPoint
import com.telrobex.bookkeeping.ui.animation.MotionSpec
import com.telrobex.bookkeeping.ui.components.EggTrendChart

@Composable
internal fun DailyEggTrendChart(trend: List<DailyEggPoint>, motion: MotionSpec) {
  EggTrendChart(points = trend, motion = motion)
}
