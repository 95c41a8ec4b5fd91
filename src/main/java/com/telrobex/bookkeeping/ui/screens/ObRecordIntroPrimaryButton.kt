/*
 * Wraps the shared save button as a full-width control labelled 下一步, passing the given motion spec
 * through and running onPrimary when it is clicked.
 */
package com.telrobex.bookkeeping.ui.screens

import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.runtime.Composable
import com.telrobex.bookkeeping.ui.animation.MotionSpec
import com.telrobex.bookkeeping.ui.components.PrimarySaveButton

private class ObRecordIntroPrimaryButton(
    private val motion: MotionSpec,
    private val onPrimary: () -> Unit,
) {
    /**
     * As an operator invoke, an instance is drawn by calling it like a function inside composable
     * code.
     */
    @Composable
    operator fun invoke() {
        PrimarySaveButton(
            text = "下一步",
            motion = motion,
            onClick = onPrimary,
            modifier = androidx.compose.ui.Modifier.fillMaxWidth(),
        )
    }
}
