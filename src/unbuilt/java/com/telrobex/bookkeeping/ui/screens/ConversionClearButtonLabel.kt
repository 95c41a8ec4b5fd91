/*
 * Labels the clear-confirm button from a shared step counter: 0 shows "continue", and any other
 * value shows "clear".
 */
package com.telrobex.bookkeeping.ui.screens

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.getValue

internal class ConversionClearButtonLabel(private val clearConfirmStepDelegate: MutableState<Int>) {
    /**
     * The state is read during composition, so the label recomposes when the step changes.
     */
    private val clearConfirmStep by clearConfirmStepDelegate
context(RowScope)
@Composable
operator fun invoke() {
    Text(if (clearConfirmStep == 0) "继续" else "清空")
}
}
