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

/**
 * Shows feed, medicine and other expenses as shares of expenseTotal, always in that order, with
 * 14dp gaps between rows.
 */
@Composable
internal fun MonthFinancePreviewExpenseRows(
    breakdown: MonthFinanceBreakdown,
    expenseTotal: Long,
    motion: MotionSpec,
) {
    com.telrobex.bookkeeping.ui.components.LabeledProgressRow(
        label = "饲料",
        value = TimeUtil.formatYuan(breakdown.feedMinor),
        fraction = breakdown.feedMinor.toFloat() / expenseTotal,
        barColor = AppColors.expense,
        motion = motion,
    )
    Spacer(Modifier.height(14.dp))
    com.telrobex.bookkeeping.ui.components.LabeledProgressRow(
        label = "药品",
        value = TimeUtil.formatYuan(breakdown.medicineMinor),
        fraction = breakdown.medicineMinor.toFloat() / expenseTotal,
        barColor = AppColors.expense,
        motion = motion,
    )
    Spacer(Modifier.height(14.dp))
    com.telrobex.bookkeeping.ui.components.LabeledProgressRow(
        label = "其他",
        value = TimeUtil.formatYuan(breakdown.otherMinor),
        fraction = breakdown.otherMinor.toFloat() / expenseTotal,
        barColor = AppColors.expense,
        motion = motion,
    )
}
