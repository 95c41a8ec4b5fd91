package com.telrobex.bookkeeping.ui.screens

import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp

/** Shared layout constants for the Figma login screen. */
object LoginFigma {
    // Horizontal inset matches the Figma page (left 16).
    val Horizontal = 16.dp
    /**
     * 343 plus the 16 inset on each side gives 375.
     */
    val FieldWidth = 343.dp
    val FieldHeight = 56.dp
    val FieldRadius = 16.dp
    val ButtonHeight = 52.dp
    val ButtonRadius = 16.dp
    /**
     * A plain Int, not Dp; callers apply .dp themselves.
     */
    const val FieldEndPadding = 16
    // Figma: input icons left 16; gap before email/password text 12.
    const val FieldIconStart = 16
    const val FieldIconTextGap = 12
    // Converts a Figma `top` value into an offset below the 44 px top inset.
    fun y(figmaTopPx: Int): Dp = (figmaTopPx - 44).dp
}
