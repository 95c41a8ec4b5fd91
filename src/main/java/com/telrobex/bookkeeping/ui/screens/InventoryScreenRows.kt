/*
 * Draws one progress row per inventory category, as the preview rows do. Unlike the preview rows,
 * it tags negative counts with a 待盘点 suffix and keeps each bar within 0..1.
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
internal fun InventoryByCategoryRows(data: DashboardSnapshot, total: Int, motion: MotionSpec) {
  data.inventoryByCategory.forEachIndexed { index, item ->
    if (index > 0) Spacer(Modifier.height(16.dp))
    LabeledProgressRow(
      label = item.label,
      valueText = "${TimeUtil.formatInt(item.count)}枚" + if (item.count < 0) " · 待盘点" else "",
      progress = (item.count.toFloat() / total.toFloat()).coerceIn(0f, 1f),
      valueColor = inventoryBarColor(item.categoryId),
      motion = motion,
    )
  }
}
