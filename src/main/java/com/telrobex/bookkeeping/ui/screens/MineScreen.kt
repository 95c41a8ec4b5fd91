/*
 * Shows a modal prompt for an available update, titled with the version name. Tapping outside,
 * back, and the second button all call onDismiss, while the first button calls onConfirm, so the
 * caller must stop composing it to close it.
 */
package com.telrobex.bookkeeping.ui.screens

import androidx.compose.material3.AlertDialog
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import com.telrobex.bookkeeping.domain.repository.UpdateInfo

// Dialog telling the user that a newer app version is available.
@Composable
fun MineUpdateAvailableDialog(
    info: UpdateInfo,
    onDismiss: () -> Unit,
    onConfirm: () -> Unit,
) {
    // Release notes that are blank or whitespace-only fall back to a fixed default message.
    AlertDialog(
        onDismissRequest = onDismiss,
        confirmButton = {
            TextButton(onClick = onConfirm) { Text("去下载") }
        },
        dismissButton = {
            TextButton(onClick = onDismiss) { Text("稍后") }
        },
        title = { Text("发现新版本 v${info.versionName}") },
        text = {
            Text(if (info.releaseNotes.isBlank()) "请更新到最新版本。" else info.releaseNotes)
        },
    )
}
