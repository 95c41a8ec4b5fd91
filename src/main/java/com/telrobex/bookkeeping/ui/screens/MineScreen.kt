/*
 * Shows a modal prompt for an available update, titled with the version name. Tapping outside,
 * back, and the second button all call onDismiss, while the first button calls onConfirm, so the
 * caller must stop composing it to close it.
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
import androidx.compose.material3.AlertDialog
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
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
import com.telrobex.bookkeeping.domain.model.maskPhoneNumber
import com.telrobex.bookkeeping.domain.model.sessionAvatarLabel
import com.telrobex.bookkeeping.domain.repository.UpdateInfo
import com.telrobex.bookkeeping.ui.animation.MotionSpec
import com.telrobex.bookkeeping.ui.animation.StaggeredEnter
import com.telrobex.bookkeeping.ui.animation.rememberMotionSpec
import com.telrobex.bookkeeping.ui.components.AppScreenBackground
import com.telrobex.bookkeeping.ui.components.BorderedCard
import com.telrobex.bookkeeping.ui.components.FigmaIcon
import com.telrobex.bookkeeping.ui.components.FigmaIcons
import com.telrobex.bookkeeping.ui.theme.AppColors
import com.telrobex.bookkeeping.ui.theme.AppDimens
import com.telrobex.bookkeeping.ui.theme.AppTypography
import com.telrobex.bookkeeping.ui.theme.appPressClickable

// Dialog telling the user that a newer app version is available.
@Composable
fun MineUpdateAvailableDialog(
    info: UpdateInfo,
    onDismiss: () -> Unit,
    onConfirm: () -> Unit,
) {
    // Release notes that are blank or whitespace-only fall back to a fixed default message.
    AlertDialog(
        onDismissRequest = onDismiss,
        confirmButton = {
            TextButton(onClick = onConfirm) { Text("去下载") }
        },
        dismissButton = {
            TextButton(onClick = onDismiss) { Text("稍后") }
        },
        title = { Text("发现新版本 v${info.versionName}") },
        text = {
            Text(if (info.releaseNotes.isBlank()) "请更新到最新版本。" else info.releaseNotes)
        },
    )
}

/*
 * Builds the account screen: a title, one account card, a fixed list of five menu rows, and a
 * centered version label, all in one vertically scrolling column. The caller supplies all state
 * (session, version text, update status) and all actions. Navigation comes from MineNavigation
 * callbacks, while update checks and logout use their own lambdas. A single MotionSpec flows into
 * every StaggeredEnter, card and row, so they all share the same motion settings. Each block gets
 * a StaggeredEnter index that follows its position on screen.
 */
/**
 * Stateless apart from the remembered scroll state, so recomposing with a new session or
 * updateStatusText swaps the card or the update row's status in place. The default motion is
 * created via rememberMotionSpec during composition, and callers may pass their own.
 * loginCardTestTag reaches only the logged-out card, so a non-null session ignores it.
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
                .padding(horizontal = AppDimens.ScreenHorizontal)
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
            StaggeredEnter(index = 0, motion = motion) {
                // Only a session shows the account card, and the smart cast lets it receive the
                // non-null session. A null session falls through to the login prompt.
                if (session != null) {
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
                StaggeredEnter(index = index + 1, motion = motion) {
                    MineMenuRow(item = item, spec = motion)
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
        motion = spec,
        onClick = onLogin,
    ) {
        Row(
            Modifier.fillMaxWidth(),
            verticalAlignment = Alignment.CenterVertically,
        ) {
            Box(
                Modifier
                    .size(64.dp)
                    .background(AppColors.SoftPanel, RoundedCornerShape(16.dp)),
                contentAlignment = Alignment.Center,
            ) {
                Icon(
                    Icons.Outlined.Person,
                    contentDescription = null,
                    tint = AppColors.MutedText,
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
                    .border(2.dp, AppColors.Outline, RoundedCornerShape(16.dp))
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

/*
 * Draws the card for a signed-in account. The card is a single row with three parts: an avatar
 * built from the session, a text column with the masked phone number and a status caption, and a
 * logout text. The session and callback come in from the caller. The motion spec is only handed on
 * to the bordered card.
 */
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
                    FigmaIcons.MineAvatarBgGreen,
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
                style = AppTypography.bodyMedium.copy(color = AppColors.Primary),
                modifier = Modifier
                    .padding(end = 4.dp)
                    .appPressClickable(onLogout)
            )
        }
    }
}

/*
 * Builds the menu rows of the Mine screen, each a clickable bordered card with an icon slot, a
 * title, an optional trailing caption and a chevron, plus a two-layer ledger icon sized to fit
 * that slot.
 */
@Composable
internal fun MineMenuRow(item: MineMenuItem, spec: MotionSpec) {
    BorderedCard(modifier = Modifier.fillMaxWidth(), motion = spec, onClick = item.onClick) {
        Row(
            Modifier.fillMaxWidth().height(56.dp).padding(horizontal = 14.dp),
            verticalAlignment = Alignment.CenterVertically,
        ) {
            // The fixed 36dp box centres whatever icon the item draws, so icons of different sizes
            // line up.
            Box(Modifier.size(36.dp), contentAlignment = Alignment.Center) { item.icon() }
            // weight(1f) gives the title all leftover width, which pushes the caption and chevron
            // to the right edge.
            Text(item.title, Modifier.weight(1f).padding(start = 12.dp), style = AppTypography.bodyMedium)
            // When trailing is null no caption is drawn.
            item.trailing?.let { t -> Text(t, Modifier.padding(end = 6.dp), style = AppTypography.caption) }
            FigmaIcon(FigmaIcons.ChevMine, null, size = 18.dp)
        }
    }
}

/**
 * Box draws children in order, so the full-size chip sits behind the centred 20dp icon.
 */
@Composable
internal fun MineMenuIconLedger() { val s = 36f; Box(Modifier.size(s.dp), contentAlignment = Alignment.Center) { FigmaIcon(FigmaIcons.MineChipLedger, null, Modifier.fillMaxSize(), size = s.dp); FigmaIcon(FigmaIcons.MineIconLedger, null, size = 20.dp) } }

/*
 * Draws the icons for three menu entries by stacking two FigmaIcon images in a fixed box. Each
 * composable uses the same layout and differs only in which pair of FigmaIcons resources it
 * passes.
 */
// Menu icons: a 36dp chip background with a 20dp glyph centered on top.

@Composable
private fun MineMenuIconCoop() {
    // Box draws its children in order, so the chip drawn first sits beneath the glyph. The
    // centered 20dp glyph leaves 8dp on each side: (36 - 20) / 2.
    Box(modifier = Modifier.size(36.dp), contentAlignment = Alignment.Center) {
        FigmaIcon(
            icon = FigmaIcons.MineChipCoop,
            contentDescription = null,
            modifier = Modifier.fillMaxSize(),
            size = 36.dp
        )
        // With no fillMaxSize modifier, the glyph keeps its 20dp size instead of stretching to the
        // box.
        FigmaIcon(
            icon = FigmaIcons.MineIconCoop,
            contentDescription = null,
            size = 20.dp
        )
    }
}

@Composable
private fun MineMenuIconConversion() {
    // Same stacking as the coop icon, but with the conversion resources.
    Box(modifier = Modifier.size(36.dp), contentAlignment = Alignment.Center) {
        FigmaIcon(
            icon = FigmaIcons.MineChipConversion,
            contentDescription = null,
            modifier = Modifier.fillMaxSize(),
            size = 36.dp
        )
        FigmaIcon(
            icon = FigmaIcons.MineIconConversion,
            contentDescription = null,
            size = 20.dp
        )
    }
}

@Composable
private fun MineMenuIconUpdate() {
    // Same stacking again, with the update resources.
    Box(modifier = Modifier.size(36.dp), contentAlignment = Alignment.Center) {
        FigmaIcon(
            icon = FigmaIcons.MineChipUpdate,
            contentDescription = null,
            modifier = Modifier.fillMaxSize(),
            size = 36.dp
        )
        FigmaIcon(
            icon = FigmaIcons.MineIconUpdate,
            contentDescription = null,
            size = 20.dp
        )
    }
}
