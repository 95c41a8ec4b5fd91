package com.telrobex.bookkeeping.ui.screens

import androidx.compose.runtime.Composable

import com.telrobex.bookkeeping.domain.model.DashboardSnapshot
import com.telrobex.bookkeeping.ui.animation.MotionSpec

@Composable
private fun StockDetailPreviewContent(dashboard: DashboardSnapshot, motion: MotionSpec) {
    // The preview draws only the snapshot's hen-house rows.
    HouseStockRows(rows = dashboard.henHouseRows, motion = motion)
}
