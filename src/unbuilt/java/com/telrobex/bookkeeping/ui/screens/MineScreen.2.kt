/*
 * Builds the account screen: a title, one account card, a fixed list of five menu rows, and a
 * centered version label, all in one vertically scrolling column. The caller supplies all state
 * (session, version text, update status) and all actions. Navigation comes from MineNavigation
 * callbacks, while update checks and logout use their own lambdas. A single MotionSpec flows into
 * every StaggeredEnter, card and row, so they all share the same motion settings. Each block gets
 * a StaggeredEnter index that follows its position on screen.
 */
package com.telrobex.bookkeeping.ui.screens

import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.outlined.Assessment
import androidx.compose.material.icons.outlined.CompareArrows
import androidx.compose.material.icons.outlined.Home
import androidx.compose.material.icons.outlined.Inventory2
import androidx.compose.material.icons.outlined.Person
import androidx.compose.material.icons.outlined.SystemUpdate
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.telrobex.bookkeeping.domain.model.UserSession
import com.telrobex.bookkeeping.ui.animation.MotionSpec
import com.telrobex.bookkeeping.ui.animation.StaggeredEnter
import com.telrobex.bookkeeping.ui.animation.rememberMotionSpec
import com.telrobex.bookkeeping.ui.components.AppScreenBackground
import com.telrobex.bookkeeping.ui.components.BorderedCard
import com.telrobex.bookkeeping.ui.theme.AppColors
import com.telrobex.bookkeeping.ui.theme.AppDimens
import com.telrobex.bookkeeping.ui.theme.AppTypography

/**
 * Stateless apart from the remembered scroll state, so recomposing with a new session or
 * updateStatusText swaps the card or the update row's status in place. The default motion is
 * created via rememberMotionSpec during composition, and callers may pass their own.
 * loginCardTestTag reaches only the logged-out card, so a LoggedIn session ignores it.
 */
@Composable
fun MineScreenContent(
    session: UserSession?,
    versionLabel: String,
    updateStatusText: String,
    navigation: MineNavigation,
    onCheckUpdate: () -> Unit,
    onLogoutRequest: () -> Unit,
    motion: MotionSpec = rememberMotionSpec(),
    loginCardTestTag: String? = null,
) {
    AppScreenBackground {
        // Remembered so the scroll position survives recompositions while the column is in the
        // composition.
        val scrollState = rememberScrollState()
        // The horizontal and vertical padding calls stack, giving screen-edge insets on the sides
        // plus 10dp above and 24dp below the scrolled content.
        Column(
            Modifier
                .fillMaxSize()
                .verticalScroll(scrollState)
                .padding(horizontal = AppDimens.screenHorizontal)
                .padding(top = 10.dp, bottom = 24.dp),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start,
        ) {
            Text(
                text = "我的",
                modifier = Modifier.fillMaxWidth(),
                textAlign = TextAlign.Center,
                style = AppTypography.appTitle.copy(fontSize = 20.sp),
            )
            Spacer(Modifier.height(16.dp))
            StaggeredEnter(index = 0, spec = motion) {
                // Only LoggedIn shows the account card, and the smart cast lets it receive the
                // typed session. A null session or any other UserSession subtype falls through to
                // the login prompt.
                if (session is UserSession.LoggedIn) {
                    LoggedInCard(
                        session = session,
                        spec = motion,
                        onLogout = onLogoutRequest,
                    )
                } else {
                    LoggedOutCard(
                        spec = motion,
                        testTag = loginCardTestTag,
                        onLogin = navigation.onOpenLogin,
                    )
                }
            }
            Spacer(Modifier.height(16.dp))
            // Arguments are positional: title, a transparent color, an icon slot, a click action
            // and an optional status string. Only the update row passes a status
            // (updateStatusText), and it uses the onCheckUpdate lambda rather than a navigation
            // callback. The list is rebuilt on every recomposition.
            val menuItems = listOf(
                MineMenuItem(
                    "记账明细",
                    Color.Transparent,
                    { Icon(Icons.Outlined.Assessment, contentDescription = null) },
                    navigation.onOpenLedgerDetails,
                    null,
                ),
                MineMenuItem(
                    "鸡棚管理",
                    Color.Transparent,
                    { Icon(Icons.Outlined.Home, contentDescription = null) },
                    navigation.onOpenHenHouseManagement,
                    null,
                ),
                MineMenuItem(
                    "库存盘点",
                    Color.Transparent,
                    { Icon(Icons.Outlined.Inventory2, contentDescription = null) },
                    navigation.onOpenInventoryStocktake,
                    null,
                ),
                MineMenuItem(
                    "换算设置",
                    Color.Transparent,
                    { Icon(Icons.Outlined.CompareArrows, contentDescription = null) },
                    navigation.onOpenConversionSettings,
                    null,
                ),
                MineMenuItem(
                    "检查更新",
                    Color.Transparent,
                    { Icon(Icons.Outlined.SystemUpdate, contentDescription = null) },
                    onCheckUpdate,
                    updateStatusText,
                ),
            )
            menuItems.forEachIndexed { index, item ->
                StaggeredEnter(index = index + 1, spec = motion) {
                    MenuItem(item = item, spec = motion)
                }
                // Spacers go only between rows. With lastIndex 4, rows 0 to 3 get a 10dp gap after
                // them and the last row gets none, so the 32dp spacer below sets the gap to the
                // version label alone.
                if (index < menuItems.lastIndex) {
                    Spacer(Modifier.height(10.dp))
                }
            }
            Spacer(Modifier.height(32.dp))
            Text(
                text = versionLabel,
                modifier = Modifier.fillMaxWidth(),
                textAlign = TextAlign.Center,
                style = AppTypography.caption,
            )
        }
    }
}

// Prompt card shown when a user is not signed in.
@Composable
private fun LoggedOutCard(
    spec: MotionSpec,
    onLogin: () -> Unit,
    testTag: String? = null,
) {
    // When testTag is null the let yields null, and the plain Modifier leaves the chain unchanged.
    // Otherwise the tag is attached to the whole card. The card's onClick makes the entire surface
    // open login.
    BorderedCard(
        modifier = Modifier
            .fillMaxWidth()
            .then(testTag?.let { Modifier.testTag(it) } ?: Modifier),
        spec = spec,
        onClick = onLogin,
    ) {
        Row(
            Modifier.fillMaxWidth(),
            verticalAlignment = Alignment.CenterVertically,
        ) {
            Box(
                Modifier
                    .size(64.dp)
                    .background(AppColors.softPanel, RoundedCornerShape(16.dp)),
                contentAlignment = Alignment.Center,
            ) {
                Icon(
                    Icons.Outlined.Person,
                    contentDescription = null,
                    tint = AppColors.mutedText,
                    modifier = Modifier.size(32.dp),
                )
            }
            Spacer(Modifier.width(16.dp))
            // weight(1f) lets the text column take all leftover width, which pushes the login pill
            // to the row's trailing edge whatever the text length.
            Column(Modifier.weight(1f)) {
                Text(
                    text = "未登录",
                    style = MaterialTheme.typography.titleMedium.copy(fontWeight = FontWeight.Bold),
                )
                Spacer(Modifier.height(4.dp))
                Text(
                    text = "登录后可同步数据",
                    style = AppTypography.caption,
                )
            }
            // The pill has no click handler of its own. A tap on it reaches onLogin through the
            // enclosing card's onClick, like a tap anywhere else on the card.
            Box(
                Modifier
                    .background(MaterialTheme.colorScheme.primary, RoundedCornerShape(16.dp))
                    .border(2.dp, AppColors.outline, RoundedCornerShape(16.dp))
                    .padding(horizontal = 14.dp, vertical = 8.dp),
                contentAlignment = Alignment.Center,
            ) {
                Text(
                    text = "登录",
                    style = MaterialTheme.typography.labelMedium.copy(fontWeight = FontWeight.Bold),
                )
            }
        }
    }
}
