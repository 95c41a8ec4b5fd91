/*
 * One menu row: title, icon over a background colour, click action and nullable trailing text.
 */
package com.telrobex.bookkeeping.ui.screens

import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color

internal data class MineMenuItem(
    val title: String,
    val iconBg: Color,
    val icon: @Composable () -> Unit,
    val onClick: () -> Unit,
    val trailing: String?,
)
