/*
 * Draws a plain, unanimated list of flock changes as FlockChangeRow entries, separated by the same
 * 12dp-spaced, 1dp border-coloured divider that the other list sections use.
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

import com.telrobex.bookkeeping.domain.model.FlockChangeListItem
import com.telrobex.bookkeeping.ui.theme.AppColors

@Composable
private fun StockDetailPreviewFlockContent(flock: List<FlockChangeListItem>) {
    // No divider comes before the first row. A one-item list shows only that row, and an empty
    // list composes nothing.
    flock.forEachIndexed { index, item ->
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
        FlockChangeRow(item)
    }
}
