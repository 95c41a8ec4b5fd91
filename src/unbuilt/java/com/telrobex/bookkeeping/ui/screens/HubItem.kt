/*
 * Private record bundling a hub entry's title, icon, tint, background color and route string.
 */
package com.telrobex.bookkeeping.ui.screens

import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.vector.ImageVector

private data class HubItem(
    val title: String,
    val icon: ImageVector,
    val tint: Color,
    val bg: Color,
    val route: String
)
