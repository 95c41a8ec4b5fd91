/*
 * Wraps SaveButton as the full-width onboarding finish button, labelled "finish, enter the app".
 * motion, finishButtonState and onFinish pass through unchanged, so the caller drives its state.
 */
package com.telrobex.bookkeeping.ui.screens

import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier

import com.telrobex.bookkeeping.ui.animation.MotionSpec
import com.telrobex.bookkeeping.ui.components.SaveButton
import com.telrobex.bookkeeping.ui.components.SaveButtonState

@Composable
internal fun OnboardingFinishButton(
    motion: MotionSpec,
    finishButtonState: SaveButtonState,
    onFinish: () -> Unit,
) {
    SaveButton(text = "完成，进入 App", motion = motion, state = finishButtonState,
        modifier = Modifier.fillMaxWidth(), onClick = onFinish)
}
