/*
 * Draws one receivable as a full-width, press-clickable two-line row showing the customer, the
 * detail and the remaining amount in yuan, with the same text and amber styling as the preview
 * rows.
 */
package com.telrobex.bookkeeping.ui.screens

import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

import com.telrobex.bookkeeping.domain.model.ReceivableItem
import com.telrobex.bookkeeping.ui.components.ListRowTwoLine
import com.telrobex.bookkeeping.ui.theme.AppColors
import com.telrobex.bookkeeping.ui.theme.appPressClickable
import com.telrobex.bookkeeping.ui.util.TimeUtil

@Composable
internal fun ReceivableItemBody(
    item: ReceivableItem,
    onCollectPayment: (String) -> Unit,
) {
    // A tap passes only item.recordId to onCollectPayment, so the caller has to find the record
    // from that id.
    ListRowTwoLine(
        title = item.customerName,
        subtitle = item.detail,
        trailing = "${TimeUtil.formatYuan(item.remainingMinor)}元",
        trailingColor = AppColors.Amber,
        modifier = Modifier
            .fillMaxWidth()
            .appPressClickable(
                onClick = {
                    onCollectPayment(item.recordId)
                },
                cornerRadius = 12.dp,
            ),
    )
}
