/*
 * Holds a text string paired with the Compose Color to draw it in.
 */
package com.telrobex.bookkeeping.ui.screens

import androidx.compose.ui.graphics.Color

private data class RecordTrailing(val text: String, val color: Color)
