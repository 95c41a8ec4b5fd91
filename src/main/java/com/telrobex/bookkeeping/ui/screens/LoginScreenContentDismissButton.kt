package com.telrobex.bookkeeping.ui.screens

import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable

/** Confirm button of the login error dialog that dismisses the error. */
internal fun loginScreenContentDismissButton(onDismissError: () -> Unit): @Composable () -> Unit = {
    TextButton(onClick = onDismissError) {
        // Only dismisses the error through onDismissError; login is not retried here.
        Text("确定")
    }
}
