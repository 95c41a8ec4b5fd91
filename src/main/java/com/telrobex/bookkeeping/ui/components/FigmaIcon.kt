package com.telrobex.bookkeeping.ui.components

import androidx.annotation.DrawableRes
import androidx.compose.foundation.layout.size
import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.Dp

/**
 * Draws one FigmaIcons drawable in a size × size box. Color.Unspecified keeps the drawable's own
 * colours. The size comes after modifier, so a fillMaxSize in modifier stretches the icon to its
 * box instead.
 */
@Composable
fun FigmaIcon(
    @DrawableRes icon: Int,
    contentDescription: String?,
    modifier: Modifier = Modifier,
    size: Dp,
    tint: Color = Color.Unspecified,
) {
    Icon(
        painter = painterResource(icon),
        contentDescription = contentDescription,
        modifier = modifier.size(size),
        tint = tint,
    )
}

/**
 * A non-square FigmaIcon: the drawable keeps a fixed stableWidth × stableHeight box in its own
 * colours.
 */
@Composable
fun FigmaIconBox(
    @DrawableRes icon: Int,
    contentDescription: String?,
    stableWidth: Dp,
    stableHeight: Dp,
    modifier: Modifier = Modifier,
) {
    Icon(
        painter = painterResource(icon),
        contentDescription = contentDescription,
        modifier = modifier.size(stableWidth, stableHeight),
        tint = Color.Unspecified,
    )
}
