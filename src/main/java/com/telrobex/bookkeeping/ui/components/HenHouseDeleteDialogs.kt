/*
 * Shows a delete-confirm dialog and a delete-blocked dialog, each opened by a non-null parameter
 * that the caller holds as state. Nothing is remembered here, so the caller must set those values
 * back to null in its callbacks to close a dialog.
 */
package com.telrobex.bookkeeping.ui.components

import androidx.compose.material3.AlertDialog
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable

@Composable
fun HenHouseDeleteDialogs(
    pendingHouseName: String?,
    blockedMessage: String?,
    onDismissConfirm: () -> Unit,
    onConfirmDelete: () -> Unit,
    onDismissBlocked: () -> Unit,
) {
    // Tapping outside and the cancel button both call onDismissConfirm, but the delete button only
    // calls onConfirmDelete and does not clear pendingHouseName.
    if (pendingHouseName != null) {
        AlertDialog(
            onDismissRequest = onDismissConfirm,
            confirmButton = {
                TextButton(onClick = onConfirmDelete) { Text("\u5220\u9664") }
            },
            dismissButton = {
                TextButton(onClick = onDismissConfirm) { Text("\u53d6\u6d88") }
            },
            title = { Text("\u786e\u8ba4\u5220\u9664") },
            text = { Text("\u786e\u5b9a\u5220\u9664\u300c${pendingHouseName}\u300d\u5417\uff1f\u5220\u9664\u540e\u4e0d\u53ef\u6062\u590d\u3002") },
        )
    }
    // This is checked separately from the confirm dialog, so both dialogs are composed at once
    // when both values are non-null.
    if (blockedMessage != null) {
        AlertDialog(
            onDismissRequest = onDismissBlocked,
            confirmButton = {
                TextButton(onClick = onDismissBlocked) { Text("\u77e5\u9053\u4e86") }
            },
            title = { Text("\u65e0\u6cd5\u5220\u9664") },
            text = { Text(blockedMessage) },
        )
    }
}
