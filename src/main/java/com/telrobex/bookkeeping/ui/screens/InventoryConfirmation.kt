package com.telrobex.bookkeeping.ui.screens

import androidx.compose.material3.AlertDialog
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import kotlinx.coroutines.CompletableDeferred

/**
 * Returns a confirmation function for Compose. Call once in the host: the returned function
 * shows a dialog and suspends until the user taps Discard (true) or Keep editing (false); the
 * dialog is dismissed either way.
 */
@Composable
fun rememberInventoryConfirmation(): suspend (String) -> Boolean {
    // Holds the message of the prompt in flight; null means no dialog is shown.
    var prompt by remember { mutableStateOf<String?>(null) }
    // The deferred a button tap completes; it is cleared together with prompt so a stale tap can't
    // answer a later prompt.
    var answer by remember { mutableStateOf<CompletableDeferred<Boolean>?>(null) }

    // If the dialog's hosting composition is torn down mid-prompt, don't leave the caller
    // suspended forever — treat an abandoned prompt as "keep editing".
    DisposableEffect(Unit) { onDispose { answer?.complete(false) } }

    // prompt is non-null inside this branch, so the text slot's prompt!! always has a value.
    if (prompt != null) {
        AlertDialog(
            onDismissRequest = { answer?.complete(false); prompt = null; answer = null },
            confirmButton = {
                TextButton(onClick = { answer?.complete(true); prompt = null; answer = null }) {
                    Text("Discard")
                }
            },
            dismissButton = {
                TextButton(onClick = { answer?.complete(false); prompt = null; answer = null }) {
                    Text("Keep editing")
                }
            },
            title = { Text("Change today's inventory?") },
            text = { Text(prompt!!) },
        )
    }

    // Remembered so callers get the same function across recompositions; it reaches the state
    // through the delegated vars above.
    return remember {
        { message ->
            val deferred = CompletableDeferred<Boolean>()
            // A prompt still open is superseded and answered as "keep editing".
            answer?.complete(false)
            // Set before prompt so that, once the dialog is composed, its buttons complete this
            // call's deferred.
            answer = deferred
            prompt = message
            // finally also runs when the caller's coroutine is cancelled, which clears the dialog.
            try {
                deferred.await()
            } finally {
                // Clear only if this prompt is still the one in flight (a newer prompt may have
                // superseded it).
                if (answer === deferred) {
                    answer = null
                    prompt = null
                }
            }
        }
    }
}
