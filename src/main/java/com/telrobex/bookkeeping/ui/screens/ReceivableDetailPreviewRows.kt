/*
 * Renders a preview list of receivables, one two-line row per item, with the customer name as
 * title and the detail as subtitle. The trailing text is the remaining amount in yuan, in amber.
 * Rows are separated by a 1dp border-colored line with 12dp of space above and below it, and an
 * empty list renders nothing.
 */
package com.telrobex.bookkeeping.ui.screens

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

import com.telrobex.bookkeeping.domain.model.ReceivableItem
import com.telrobex.bookkeeping.ui.components.ListRowTwoLine
import com.telrobex.bookkeeping.ui.theme.AppColors
import com.telrobex.bookkeeping.ui.util.TimeUtil

@Composable
internal fun ReceivableDetailPreviewRows(
    receivables: List<ReceivableItem>,
) {
    receivables.forEachIndexed { index, item ->
        // Divider between consecutive rows
        if (index > 0) {
            Spacer(Modifier.height(12.dp))
            Box(
                Modifier
                    .fillMaxWidth()
                    .height(1.dp)
                    .background(AppColors.Border)
            )
            Spacer(Modifier.height(12.dp))
        }
        ListRowTwoLine(
            title = item.customerName,
            subtitle = item.detail,
            trailing = "${TimeUtil.formatYuan(item.remainingMinor)}元",
            trailingColor = AppColors.Amber,
        )
    }
}
