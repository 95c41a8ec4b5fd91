/*
 * Builds the menu rows of the Mine screen, each a clickable bordered card with an icon slot, a
 * title, an optional trailing caption and a chevron, plus a two-layer ledger icon sized to fit
 * that slot.
 */
package com.telrobex.bookkeeping.ui.screens

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import com.telrobex.bookkeeping.ui.animation.MotionSpec
import com.telrobex.bookkeeping.ui.components.BorderedCard
import com.telrobex.bookkeeping.ui.components.FigmaIcon
import com.telrobex.bookkeeping.ui.components.FigmaIcons
import com.telrobex.bookkeeping.ui.theme.AppTypography

@Composable
internal fun MineMenuRow(item: MineMenuItem, spec: MotionSpec) {
    BorderedCard(modifier = Modifier.fillMaxWidth(), spec = spec, onClick = item.onClick) {
        Row(
            Modifier.fillMaxWidth().height(56.dp).padding(horizontal = 14.dp),
            verticalAlignment = Alignment.CenterVertically,
        ) {
            // The fixed 36dp box centres whatever icon the item draws, so icons of different sizes
            // line up.
            Box(Modifier.size(36.dp), contentAlignment = Alignment.Center) { item.icon() }
            // weight(1f) gives the title all leftover width, which pushes the caption and chevron
            // to the right edge.
            Text(item.title, Modifier.weight(1f).padding(start = 12.dp), style = AppTypography.bodyMedium)
            // When trailing is null no caption is drawn.
            item.trailing?.let { t -> Text(t, Modifier.padding(end = 6.dp), style = AppTypography.caption) }
            FigmaIcon(FigmaIcons.chevMine, null, size = 18.dp)
        }
    }
}

/**
 * Box draws children in order, so the full-size chip sits behind the centred 20dp icon.
 */
@Composable
internal fun MineMenuIconLedger() { val s = 36f; Box(Modifier.size(s.dp), contentAlignment = Alignment.Center) { FigmaIcon(FigmaIcons.mineChipLedger, null, Modifier.fillMaxSize(), size = s.dp); FigmaIcon(FigmaIcons.mineIconLedger, null, size = 20.dp) } }
