/*
 * Names the one font family for app text: the platform's default sans-serif.
 */
package com.telrobex.bookkeeping.ui.theme

import androidx.compose.ui.text.font.FontFamily

object AppFont {
    val Family: FontFamily = FontFamily.SansSerif
}
