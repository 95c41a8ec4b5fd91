/*
 * Target scale and alpha that appPressClickable animates toward while pressed.
 */
package com.telrobex.bookkeeping.ui.theme

object AppPress {
    const val Scale = 0.97f
    const val Alpha = 0.92f
}
