package com.telrobex.bookkeeping.ui.screens

import androidx.compose.runtime.Composable

/** Trailing icon of the password field that toggles password visibility. */
internal fun loginScreenContentPasswordEye(onTogglePassword: () -> Unit, showPassword: Boolean): @Composable () -> Unit = {
    LoginPasswordEye(onTogglePassword, showPassword)
}
