/*
 * Builds a full-width 下一步 button on the shared save button, using the supplied motion spec and
 * calling onPrimary on each click.
 */
package com.telrobex.bookkeeping.ui.screens

import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.runtime.Composable
import com.telrobex.bookkeeping.ui.animation.MotionSpec
import com.telrobex.bookkeeping.ui.components.PrimarySaveButton

private class ObStatsIntroPrimaryButton(
    private val motion: MotionSpec,
    private val onPrimary: () -> Unit,
) {
    /**
     * Because invoke is an operator, composable code renders this by calling the instance itself
     * as a function.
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
