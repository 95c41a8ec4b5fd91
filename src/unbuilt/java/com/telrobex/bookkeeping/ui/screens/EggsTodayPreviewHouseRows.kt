package com.telrobex.bookkeeping.ui.screens

import androidx.compose.runtime.Composable
import com.telrobex.bookkeeping.domain.model.DashboardSnapshot
import com.telrobex.bookkeeping.ui.animation.MotionSpec

/**
 * Lists per-hen-house egg rows from the dashboard, using the caller's motion.
 */
@Composable
internal fun EggsTodayPreviewHouseRows(dashboard: DashboardSnapshot, motion: MotionSpec) {
  HouseEggRows(rows = dashboard.henHouseRows, motion = motion)
}
