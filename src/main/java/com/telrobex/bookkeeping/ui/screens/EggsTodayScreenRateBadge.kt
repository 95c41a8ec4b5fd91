/*
 * Passes the snapshot's todayLayingRatePercent straight to RateBadge, with no rounding or
 * conversion here.
 */
package com.telrobex.bookkeeping.ui.screens

import androidx.compose.runtime.Composable
import com.telrobex.bookkeeping.domain.model.DashboardSnapshot
import com.telrobex.bookkeeping.ui.components.RateBadge

@Composable
internal fun EggsTodayHeroFooter(data: DashboardSnapshot) {
  RateBadge(percent = data.todayLayingRatePercent)
}
