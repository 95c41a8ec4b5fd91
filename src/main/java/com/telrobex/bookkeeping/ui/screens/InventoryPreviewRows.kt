/*
 * Draws one progress row per inventory category, in list order, with 16dp between rows. Each row
 * shows the count with 枚, a bar sized by that count's share of total, and a color chosen by
 * category.
 */
package com.telrobex.bookkeeping.ui.screens

import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import com.telrobex.bookkeeping.domain.model.DashboardSnapshot
import com.telrobex.bookkeeping.ui.animation.MotionSpec
import com.telrobex.bookkeeping.ui.components.LabeledProgressRow
import com.telrobex.bookkeeping.ui.util.TimeUtil

@Composable
internal fun InventoryPreviewRows(dashboard: DashboardSnapshot, total: Int, motion: MotionSpec) {
  dashboard.inventoryByCategory.forEachIndexed { index, item ->
    if (index > 0) Spacer(Modifier.height(16.dp))
    LabeledProgressRow(
      label = item.label,
      valueText = "${TimeUtil.formatInt(item.count)}枚",
      progress = item.count.toFloat() / total.toFloat(),
      valueColor = inventoryBarColor(item.categoryId),
      motion = motion,
    )
  }
}
