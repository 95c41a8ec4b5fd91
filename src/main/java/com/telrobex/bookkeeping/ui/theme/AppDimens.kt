/*
 * Shared dp sizes for screen and card padding, corner radii, and button, input, top bar and bottom
 * navigation heights.
 */
package com.telrobex.bookkeeping.ui.theme

import androidx.compose.ui.unit.dp

object AppDimens {
    val ScreenHorizontal = 16.dp
    val CardHorizontal = 14.dp
    val CardRadius = 16.dp
    val InputRadius = 12.dp
    val SegSelectedRadius = 10.dp
    val ButtonHeight = 56.dp
    val ButtonRadius = 14.dp
    val InputHeight = 48.dp
    val BottomNavHeight = 82.dp
    val TopBarHeight = 64.dp
}
