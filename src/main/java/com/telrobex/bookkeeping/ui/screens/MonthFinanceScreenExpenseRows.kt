/*
 * Lays out the month's expense breakdown as three labeled progress rows (feed, medicine, other) in
 * that fixed order, with 14dp gaps between them. Each row shows its minor-unit amount formatted by
 * TimeUtil.formatYuan in the expense color, plus a bar filled to that amount's share of
 * expenseTotal, and passes the caller's motion spec through unchanged.
 */
package com.telrobex.bookkeeping.ui.screens

import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

import com.telrobex.bookkeeping.domain.model.MonthFinanceBreakdown
import com.telrobex.bookkeeping.ui.animation.MotionSpec
import com.telrobex.bookkeeping.ui.theme.AppColors
import com.telrobex.bookkeeping.ui.util.TimeUtil

@Composable
internal fun MonthExpenseRows(
    breakdown: MonthFinanceBreakdown,
    expenseTotal: Long,
    motion: MotionSpec,
) {
    // Progress is the category amount divided by expenseTotal in Float arithmetic, so feedMinor
    // 3000 of 12000 gives 0.25. A zero expenseTotal yields NaN or Infinity, which is passed on as
    // is.
    com.telrobex.bookkeeping.ui.components.LabeledProgressRow(
        label = "饲料",
        valueText = TimeUtil.formatYuan(breakdown.feedMinor),
        progress = breakdown.feedMinor.toFloat() / expenseTotal,
        valueColor = AppColors.Expense,
        motion = motion,
    )
    Spacer(Modifier.height(14.dp))
    com.telrobex.bookkeeping.ui.components.LabeledProgressRow(
        label = "药品",
        valueText = TimeUtil.formatYuan(breakdown.medicineMinor),
        progress = breakdown.medicineMinor.toFloat() / expenseTotal,
        valueColor = AppColors.Expense,
        motion = motion,
    )
    Spacer(Modifier.height(14.dp))
    com.telrobex.bookkeeping.ui.components.LabeledProgressRow(
        label = "其他",
        valueText = TimeUtil.formatYuan(breakdown.otherMinor),
        progress = breakdown.otherMinor.toFloat() / expenseTotal,
        valueColor = AppColors.Expense,
        motion = motion,
    )
}
