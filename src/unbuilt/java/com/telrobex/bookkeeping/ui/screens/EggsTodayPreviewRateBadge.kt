package com.telrobex.bookkeeping.ui.screens

import androidx.compose.runtime.Composable
import com.telrobex.bookkeeping.domain.model.DashboardSnapshot
import com.telrobex.bookkeeping.ui.components.RateBadge

/**
 * Shows today's laying rate from the dashboard snapshot as a badge.
 */
@Composable
internal fun EggsTodayPreviewRateBadge(dashboard: DashboardSnapshot) {
  RateBadge(dashboard.todayLayingRatePercent)
}
