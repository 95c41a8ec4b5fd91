/*
 * Shared KeyboardOptions presets for entry fields, each turning off capitalization and autocorrect
 * and differing only in keyboardType.
 */
package com.telrobex.bookkeeping.ui.components

import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.ui.text.input.KeyboardCapitalization
import androidx.compose.ui.text.input.KeyboardType

/** 录入页输入框统一键盘：无自动大写，关闭自动更正。 */
object InputKeyboard {
    val Phone: KeyboardOptions =
        KeyboardOptions(capitalization = KeyboardCapitalization.None, autoCorrectEnabled = false, keyboardType = KeyboardType.Phone)

    /**
     * Number keyboard for whole-number fields.
     */
    val Integer: KeyboardOptions =
        KeyboardOptions(capitalization = KeyboardCapitalization.None, autoCorrectEnabled = false, keyboardType = KeyboardType.Number)

    /**
     * Decimal allows a fractional separator, unlike Integer, but the keyboard type is only a hint,
     * so fields still validate the typed text.
     */
    val Decimal: KeyboardOptions =
        KeyboardOptions(
            capitalization = KeyboardCapitalization.None,
            autoCorrectEnabled = false,
            keyboardType = KeyboardType.Decimal,
        )
}
