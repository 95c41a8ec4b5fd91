/*
 * Runs one login attempt through the view model. The save button goes to Loading, then to Enabled
 * with onLoggedIn called on success, or to Error with a shown message on failure. After a failure
 * the button is recomputed from the current fields, pausing first only when motion is enabled.
 */
package com.telrobex.bookkeeping.ui.screens

import androidx.compose.runtime.MutableState
import com.telrobex.bookkeeping.ui.animation.MotionSpec
import com.telrobex.bookkeeping.ui.components.SaveButtonState
import com.telrobex.bookkeeping.ui.viewmodel.LoginViewModel
import kotlinx.coroutines.delay

suspend fun loginScreenLogin(viewModel: LoginViewModel, errorText: MutableState<String?>, saveState: MutableState<SaveButtonState>, phone: MutableState<String>, password: MutableState<String>, onLoggedIn: () -> Unit, motion: MotionSpec) {
    // Clears any earlier message so a stale error never shows during the new attempt.
    errorText.value = null
    saveState.value = SaveButtonState.Loading
    val result = viewModel.login(phone.value, password.value)
    val error = result.exceptionOrNull()
    if (error == null) {
        saveState.value = SaveButtonState.Enabled
        onLoggedIn()
    } else {
        errorText.value = error.message ?: "登录失败"
        saveState.value = SaveButtonState.Error
        // Keep the error state visible briefly before the button state is recomputed.
        if (motion.enabled) {
            delay(280)
        }
        recomputeState(saveState, phone, password)
    }
}

// Enabled once both fields hold text, otherwise Disabled.
private fun recomputeState(saveState: MutableState<SaveButtonState>, phone: MutableState<String>, password: MutableState<String>) {
    saveState.value = if (phone.value.isNotBlank() && password.value.isNotBlank()) SaveButtonState.Enabled else SaveButtonState.Disabled
}
