/*
 * Draws the card for a signed-in account. The card is a single row with three parts: an avatar
 * built from the session, a text column with the masked phone number and a status caption, and a
 * logout text. The session and callback come in from the caller. The motion spec is only handed on
 * to the bordered card.
 */
package com.telrobex.bookkeeping.ui.screens

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.telrobex.bookkeeping.domain.model.UserSession
import com.telrobex.bookkeeping.domain.model.maskPhoneNumber
import com.telrobex.bookkeeping.domain.model.sessionAvatarLabel
import com.telrobex.bookkeeping.ui.animation.MotionSpec
import com.telrobex.bookkeeping.ui.components.BorderedCard
import com.telrobex.bookkeeping.ui.components.FigmaIcon
import com.telrobex.bookkeeping.ui.components.FigmaIcons
import com.telrobex.bookkeeping.ui.theme.AppColors
import com.telrobex.bookkeeping.ui.theme.AppTypography
import com.telrobex.bookkeeping.ui.theme.appPressClickable

// Card shown for a signed-in account: the avatar, the masked phone number,
// the sync status and the logout action.
@Composable
private fun LoggedInCard(
    session: UserSession,
    spec: MotionSpec,
    onLogout: () -> Unit
) {
    BorderedCard(Modifier.fillMaxWidth(), spec) {
        Row(
            Modifier
                .fillMaxWidth()
                .padding(16.dp),
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.CenterVertically
        ) {
            // Box stacks its children in order, so the green background icon, drawn first, sits
            // behind the label, and both are centered in the 64dp square.
            Box(
                Modifier.size(64.dp),
                contentAlignment = Alignment.Center
            ) {
                FigmaIcon(
                    FigmaIcons.mineAvatarBgGreen,
                    null,
                    modifier = Modifier.fillMaxSize(),
                    size = 64.dp
                )
                // The avatar letter comes from sessionAvatarLabel, drawn in white at 26sp so it
                // stands out on the green background.
                Text(
                    sessionAvatarLabel(
                        session
                    ),
                    style = AppTypography.bodyBold.copy(color = Color.White, fontSize = 26.sp)
                )
            }
            // weight(1f) gives this column all the width left after the 64dp avatar and the logout
            // text, so the logout text stays at the end of the row even when the phone text is
            // long.
            Column(
                Modifier
                    .weight(1f)
                    .padding(start = 14.dp, end = 8.dp),
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.Start
            ) {
                // The phone number is shown only through maskPhoneNumber; the raw session.phone is
                // never rendered here.
                Text(
                    maskPhoneNumber(
                        session.phone
                    ),
                    style = AppTypography.bodyBold.copy(fontSize = 17.sp)
                )
                // This caption is fixed text, not taken from the session, so every signed-in
                // session shows the same sync status.
                Text(
                    "已登录 · 数据同步中",
                    style = AppTypography.caption,
                    modifier = Modifier.padding(top = 4.dp)
                )
            }
            // Pressing this text calls onLogout directly, with no confirmation step in this card.
            Text(
                "退出",
                style = AppTypography.bodyMedium.copy(color = AppColors.primary),
                modifier = Modifier
                    .padding(end = 4.dp)
                    .appPressClickable(onLogout)
            )
        }
    }
}
