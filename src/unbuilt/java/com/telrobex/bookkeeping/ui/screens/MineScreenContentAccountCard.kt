/*
 * Picks the account card for the Mine screen section as a composable lambda that Compose calls
 * with a Composer and change flags. With no session it shows the login card, wired to the
 * navigation's login action and the test tag. With a session it shows the account card with the
 * logout callback.
 */
package com.telrobex.bookkeeping.ui.screens

import androidx.compose.runtime.Composer
import androidx.compose.runtime.isTraceInProgress
import androidx.compose.runtime.traceEventEnd
import androidx.compose.runtime.traceEventStart

import com.telrobex.bookkeeping.domain.model.UserSession
import com.telrobex.bookkeeping.ui.animation.MotionSpec

/** Shows the login card without a session, otherwise the account card. */
internal class MineScreenContentAccountCard(
    val session: UserSession?,
    val motion: MotionSpec,
    val navigation: MineNavigation,
    val loginCardTestTag: String,
    val onLogoutRequest: Function0<Unit>,
) : Function2<Composer, Int, Unit> {

    override fun invoke(composer: Composer, changed: Int) {
        // The body is skipped only when the low two bits of changed are 2 and the composer can
        // skip. For example, changed = 2 skips, while changed = 3 always redraws.
        if ((changed and 3) == 2 && composer.skipping) {
            composer.skipToGroupEnd()
        } else {
            if (isTraceInProgress()) {
                traceEventStart(-1086194066, changed, -1, "com.telrobex.bookkeeping.ui.screens.MineScreenContent.<anonymous>.<anonymous>.<anonymous> (MineScreen.kt:303)")
            }
            if (session == null) {
                // Each branch has its own replace group with its own key, so switching between
                // logged out and logged in replaces the card instead of reusing the other card's
                // slots.
                composer.startReplaceGroup(-1596777513)
                MineScreenKt.LoggedOutCard(motion, navigation.onOpenLogin, loginCardTestTag, composer, 0, 0)
                composer.endReplaceGroup()
            } else {
                composer.startReplaceGroup(-1596650351)
                MineScreenKt.LoggedInCard(session, motion, onLogoutRequest, composer, UserSession.`$stable`)
                composer.endReplaceGroup()
            }
            if (isTraceInProgress()) {
                traceEventEnd()
            }
        }
    }
}
