/*
 * Shows the month's income side as two labeled progress rows, egg sales then payments received,
 * separated by a 14dp gap. Each row shows its formatted minor-unit amount in the income color and
 * a bar filled to its share of incomeTotal.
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
internal fun MonthIncomeRows(
    breakdown: MonthFinanceBreakdown,
    incomeTotal: Long,
    motion: MotionSpec,
) {
    // Float division gives the fill, so eggSalesMinor 4500 of incomeTotal 6000 gives 0.75. A zero
    // incomeTotal makes the fraction NaN or Infinity.
    com.telrobex.bookkeeping.ui.components.LabeledProgressRow(
        label = "卖蛋收入",
        valueText = TimeUtil.formatYuan(breakdown.eggSalesMinor),
        progress = breakdown.eggSalesMinor.toFloat() / incomeTotal,
        valueColor = AppColors.Income,
        motion = motion,
    )
    Spacer(Modifier.height(14.dp))
    com.telrobex.bookkeeping.ui.components.LabeledProgressRow(
        label = "收到回款",
        valueText = TimeUtil.formatYuan(breakdown.paymentsReceivedMinor),
        progress = breakdown.paymentsReceivedMinor.toFloat() / incomeTotal,
        valueColor = AppColors.Income,
        motion = motion,
    )
}
