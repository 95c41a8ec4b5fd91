/*
 * Draws the icons for three menu entries by stacking two FigmaIcon images in a fixed box. Each
 * composable uses the same layout and differs only in which pair of FigmaIcons resources it
 * passes.
 */
package com.telrobex.bookkeeping.ui.screens

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.size
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import com.telrobex.bookkeeping.ui.components.FigmaIcon
import com.telrobex.bookkeeping.ui.components.FigmaIcons

// Menu icons: a 36dp chip background with a 20dp glyph centered on top.

@Composable
private fun MineMenuIconCoop() {
    // Box draws its children in order, so the chip drawn first sits beneath the glyph. The
    // centered 20dp glyph leaves 8dp on each side: (36 - 20) / 2.
    Box(modifier = Modifier.size(36.dp), contentAlignment = Alignment.Center) {
        FigmaIcon(
            resourcePath = FigmaIcons.mineChipCoop,
            contentDescription = null,
            modifier = Modifier.fillMaxSize(),
            size = 36.dp
        )
        // With no fillMaxSize modifier, the glyph keeps its 20dp size instead of stretching to the
        // box.
        FigmaIcon(
            resourcePath = FigmaIcons.mineIconCoop,
            contentDescription = null,
            size = 20.dp
        )
    }
}

@Composable
private fun MineMenuIconConversion() {
    // Same stacking as the coop icon, but with the conversion resources.
    Box(modifier = Modifier.size(36.dp), contentAlignment = Alignment.Center) {
        FigmaIcon(
            resourcePath = FigmaIcons.mineChipConversion,
            contentDescription = null,
            modifier = Modifier.fillMaxSize(),
            size = 36.dp
        )
        FigmaIcon(
            resourcePath = FigmaIcons.mineIconConversion,
            contentDescription = null,
            size = 20.dp
        )
    }
}

@Composable
private fun MineMenuIconUpdate() {
    // Same stacking again, with the update resources.
    Box(modifier = Modifier.size(36.dp), contentAlignment = Alignment.Center) {
        FigmaIcon(
            resourcePath = FigmaIcons.mineChipUpdate,
            contentDescription = null,
            modifier = Modifier.fillMaxSize(),
            size = 36.dp
        )
        FigmaIcon(
            resourcePath = FigmaIcons.mineIconUpdate,
            contentDescription = null,
            size = 20.dp
        )
    }
}
