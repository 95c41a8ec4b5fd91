/*
 * Draws one Mine menu row as a composable lambda by passing the stored item and motion spec
 * straight to MineMenuRow, with no extra change flags.
 */
package com.telrobex.bookkeeping.ui.screens

import androidx.compose.runtime.Composer
import androidx.compose.runtime.isTraceInProgress
import androidx.compose.runtime.traceEventEnd
import androidx.compose.runtime.traceEventStart

import com.telrobex.bookkeeping.ui.animation.MotionSpec

internal class MineScreenContentMenuRow(
    val item: MineMenuItem,
    val motion: MotionSpec,
) : Function2<Composer, Int, Unit> {

    override fun invoke(composer: Composer, changed: Int) {
        // A changed value of 2 or 6 (low bits 2) with a skipping composer leaves the row as it
        // was. A value of 0 or 3 draws it again.
        if ((changed and 3) == 2 && composer.skipping) {
            composer.skipToGroupEnd()
        } else {
            if (isTraceInProgress()) {
                traceEventStart(734183868, changed, -1, "com.telrobex.bookkeeping.ui.screens.MineScreenContent.<anonymous>.<anonymous>.<anonymous>.<anonymous> (MineScreen.kt:319)")
            }
            MineScreenKt.MineMenuRow(item, motion, composer, 0)
            if (isTraceInProgress()) {
                traceEventEnd()
            }
        }
    }
}
