/*
 * Five save-button states, with no transitions defined here.
 */
package com.telrobex.bookkeeping.ui.components

/** 录入保存按钮状态。 */
enum class SaveButtonState {
    Disabled,
    Enabled,
    Loading,
    Success,
    Error,
}
