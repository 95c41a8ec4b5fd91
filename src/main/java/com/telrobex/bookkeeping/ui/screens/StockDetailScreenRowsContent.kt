/*
 * Builds the hen-house stock list from a DashboardSnapshot: each entry of henHouseRows becomes a
 * staggered two-line row, and tapping a row reports that hen house's id to onOpenHenHouse. Rows
 * use the same spaced divider pattern as the other screen lists.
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

import com.telrobex.bookkeeping.data.mapper.eggCategoryLabel
import com.telrobex.bookkeeping.domain.model.DashboardSnapshot
import com.telrobex.bookkeeping.ui.animation.MotionSpec
import com.telrobex.bookkeeping.ui.animation.StaggeredEnter
import com.telrobex.bookkeeping.ui.components.ListRowTwoLine
import com.telrobex.bookkeeping.ui.theme.AppColors
import com.telrobex.bookkeeping.ui.theme.appPressClickable
import com.telrobex.bookkeeping.ui.util.TimeUtil

@Composable
internal fun ClickableHouseStockRows(
    data: DashboardSnapshot,
    motion: MotionSpec,
    onOpenHenHouse: (String) -> Unit,
) {
    // Rows follow the snapshot's henHouseRows order. Dividers appear only before rows after the
    // first, so an empty list renders nothing.
    data.henHouseRows.forEachIndexed { index, row ->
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
        StaggeredEnter(index = index, motion = motion) {
            // The subtitle joins the breed and the eggCategoryLabel text with a middle dot. The
            // trailing count is formatted by TimeUtil.formatInt and then suffixed with 只, and the
            // whole row is the click target.
            ListRowTwoLine(
                title = row.henHouse.name,
                subtitle = "${row.henHouse.breed} · ${eggCategoryLabel(row.henHouse.eggCategory)}",
                trailing = "${TimeUtil.formatInt(row.henHouse.stockCount)}只",
                trailingColor = AppColors.TextPrimary,
                modifier = Modifier
                    .fillMaxWidth()
                    .appPressClickable(onClick = { onOpenHenHouse(row.henHouse.id) }, cornerRadius = 12.dp),
            )
        }
    }
}
