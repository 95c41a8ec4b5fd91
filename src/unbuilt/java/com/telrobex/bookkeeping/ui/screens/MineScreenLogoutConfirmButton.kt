/*
 * Builds the confirm button of the logout dialog. A remembered click handler hides the dialog and
 * logs out through the view model, and a text button shows the shared label with that handler.
 * Because the handler is stored in the composition, recompositions reuse the same instance.
 */
package com.telrobex.bookkeeping.ui.screens

import androidx.compose.material3.ButtonKt
import androidx.compose.runtime.Composer
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.isTraceInProgress
import androidx.compose.runtime.traceEventEnd
import androidx.compose.runtime.traceEventStart

import com.telrobex.bookkeeping.ui.viewmodel.MineViewModel

/** Confirm button of the logout dialog: closes the dialog and logs out. */
internal class MineScreenLogoutConfirmButton(
    val viewModel: MineViewModel,
    val showLogoutConfirm: MutableState<Boolean>,
) : Function2<Composer, Int, Unit> {

    override fun invoke(composer: Composer, changed: Int) {
        if ((changed and 3) == 2 && composer.skipping) {
            composer.skipToGroupEnd()
        } else {
            if (isTraceInProgress()) {
                traceEventStart(-1651855022, changed, -1, "com.telrobex.bookkeeping.ui.screens.MineScreen.<anonymous> (MineScreen.kt:161)")
            }
            composer.startReplaceGroup(640191053)
            val viewModelChanged = composer.changedInstance(viewModel)
            var rememberedValue = composer.rememberedValue()
            // The handler is rebuilt only when a different view model instance arrives or nothing
            // has been stored yet. This keeps the button from calling an old view model.
            if (viewModelChanged || rememberedValue === Composer.Empty) {
                // The shared state is set to false, which hides the dialog, before logout is
                // called, all in the same click.
                val confirmLogout: () -> Unit = {
                    showLogoutConfirm.value = false
                    viewModel.logout()
                }
                rememberedValue = confirmLogout
                composer.updateRememberedValue(rememberedValue)
            }
            @Suppress("UNCHECKED_CAST")
            val onClick = rememberedValue as () -> Unit
            composer.endReplaceGroup()
            // The button label comes from a shared singleton lambda instead of being built here.
            ButtonKt.TextButton(onClick, null, false, null, null, null, null, null, null, `ComposableSingletons$MineScreenKt`.INSTANCE.`getLambda_12$app_release`(), composer, 805306368, 510)
            if (isTraceInProgress()) {
                traceEventEnd()
            }
        }
    }
}
