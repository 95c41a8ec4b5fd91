package com.telrobex.bookkeeping.ui.screens

import androidx.compose.runtime.Composable
import com.telrobex.bookkeeping.domain.model.DashboardSnapshot
import com.telrobex.bookkeeping.ui.animation.MotionSpec

/**
 * Per-house egg rows for the full screen, from the dashboard snapshot.
 */
@Composable
internal fun EggsTodayScreenHouseRows(data: DashboardSnapshot, motion: MotionSpec) {
  HouseEggRows(rows = data.henHouseRows, motion = motion)
}
