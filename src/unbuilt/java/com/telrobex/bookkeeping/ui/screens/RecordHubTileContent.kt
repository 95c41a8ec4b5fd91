/*
 * Adapts a HubItem to a full-width RecordHubTile by copying its title, icon, tint and background,
 * and turns a tap into a navigation call with the item's route.
 */
package com.telrobex.bookkeeping.ui.screens

import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier

import com.telrobex.bookkeeping.ui.animation.MotionSpec
import com.telrobex.bookkeeping.ui.components.RecordHubTile

@Composable
private fun RecordHubTileContent(
    item: HubItem,
    motion: MotionSpec,
    onNavigate: (String) -> Unit
) {
    RecordHubTile(
        title = item.title,
        iconRes = item.iconRes,
        tint = item.tint,
        bg = item.bg,
        motion = motion,
        onClick = { onNavigate(item.route) },
        modifier = Modifier.fillMaxWidth()
    )
}
