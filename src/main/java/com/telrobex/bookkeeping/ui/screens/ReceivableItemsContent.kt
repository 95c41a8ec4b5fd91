/*
 * Renders each receivable through ReceivableItemBody inside a StaggeredEnter wrapper that gets the
 * row's list position, and passes the same collect-payment callback to every row unchanged.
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
import com.telrobex.bookkeeping.ui.animation.MotionSpec
import com.telrobex.bookkeeping.ui.animation.StaggeredEnter
import com.telrobex.bookkeeping.ui.theme.AppColors

/**
 * Lists receivables in order with a divider between neighbours.
 */
@Composable
internal fun ReceivableItems(
    receivables: List<ReceivableItem>,
    motion: MotionSpec,
    onCollectPayment: (String) -> Unit,
) {
    // The divider block runs only when index > 0. Three receivables therefore get two separators,
    // each 12dp + 1dp + 12dp = 25dp tall, and an empty list composes nothing.
    receivables.forEachIndexed { index, item ->
        if (index > 0) {
            Spacer(Modifier.height(12.dp))
            Box(
                Modifier
                    .fillMaxWidth()
                    .height(1.dp)
                    .background(AppColors.Border),
            )
            Spacer(Modifier.height(12.dp))
        }
        // The position is passed as-is, so the first row receives 0 and the shared motion spec is
        // reused for every row.
        StaggeredEnter(index = index, motion = motion) {
            ReceivableItemBody(item = item, onCollectPayment = onCollectPayment)
        }
    }
}
