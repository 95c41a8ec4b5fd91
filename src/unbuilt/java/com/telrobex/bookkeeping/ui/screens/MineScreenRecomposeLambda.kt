/*
 * Holds every argument of one Mine screen section call so the Compose runtime can run it again on
 * recomposition. invoke passes the stored values, including the original changed and defaults
 * flags, plus the given composer and force flag, to recomposeMineScreen and returns its result.
 */
package com.telrobex.bookkeeping.ui.screens

import androidx.compose.runtime.Composer

import com.telrobex.bookkeeping.domain.model.UserSession
import com.telrobex.bookkeeping.ui.animation.MotionSpec

/** Re-runs the screen section on recomposition with the captured arguments. */
class MineScreenRecomposeLambda(
    val session: UserSession?,
    val versionLabel: String,
    val updateStatusText: String,
    val navigation: MineNavigation,
    val onCheckUpdate: Function0<Unit>,
    val onLogoutRequest: Function0<Unit>,
    val motion: MotionSpec,
    val loginCardTestTag: String,
    val changed: Int,
    val defaults: Int,
) : Function2<Composer, Int, Any?> {

    override fun invoke(composer: Composer, force: Int): Any? {
        return MineScreenKt.recomposeMineScreen(session, versionLabel, updateStatusText, navigation, onCheckUpdate, onLogoutRequest, motion, loginCardTestTag, changed, defaults, composer, force)
    }
}
