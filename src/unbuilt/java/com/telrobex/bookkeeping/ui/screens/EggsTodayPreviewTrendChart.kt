package com.telrobex.bookkeeping.ui.screens

import androidx.compose.runtime.Composable
import com.telrobex.bookkeeping.domain.model.StatsSnapshot
import com.telrobex.bookkeeping.ui.animation.MotionSpec
import com.telrobex.bookkeeping.ui.components.EggTrendChart

/**
 * Plots the snapshot's daily egg trend, animated with the caller's motion.
 */
@Composable
internal fun EggsTodayPreviewTrendChart(stats: StatsSnapshot, motion: MotionSpec) {
  EggTrendChart(trend = stats.dailyEggTrend, motion = motion)
}
