/*
 * Shows one hen house's details in Compose. A view model supplies the detail state and the egg
 * category list, and a loading placeholder is shown until the detail arrives. After that, a fixed
 * top bar sits above a scrolling column with three cards: a stat card for stock and today's eggs,
 * a basic info card, and a seven-day egg trend chart. The delete action in the top bar only raises
 * a local confirmation flag. Confirming asks the view model to delete, then either calls onDeleted
 * or shows a blocked message built from the failure. A separate preview entry renders the same
 * cards from a given state and label, with no view model.
 */
package com.telrobex.bookkeeping.ui.screens

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.navigationBarsPadding
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import com.telrobex.bookkeeping.data.mapper.eggCategoryLabel
import com.telrobex.bookkeeping.domain.model.EggCategoryOption
import com.telrobex.bookkeeping.domain.model.HenHouse
import com.telrobex.bookkeeping.domain.model.henHouseDeleteErrorMessage
import com.telrobex.bookkeeping.ui.animation.MotionSpec
import com.telrobex.bookkeeping.ui.animation.rememberMotionSpec
import com.telrobex.bookkeeping.ui.components.AppScreenBackground
import com.telrobex.bookkeeping.ui.components.DetailSectionCard
import com.telrobex.bookkeeping.ui.components.DualStatCard
import com.telrobex.bookkeeping.ui.components.EggTrendChart
import com.telrobex.bookkeeping.ui.components.HenHouseDeleteDialogs
import com.telrobex.bookkeeping.ui.components.WhiteTopBar
import com.telrobex.bookkeeping.ui.navigation.SharedTransitionKeys
import com.telrobex.bookkeeping.ui.navigation.optionalSharedElement
import com.telrobex.bookkeeping.ui.theme.AppColors
import com.telrobex.bookkeeping.ui.theme.AppDimens
import com.telrobex.bookkeeping.ui.theme.AppTypography
import com.telrobex.bookkeeping.ui.util.TimeUtil
import com.telrobex.bookkeeping.ui.viewmodel.HenHouseDetailState
import com.telrobex.bookkeeping.ui.viewmodel.HenHouseDetailViewModel

/**
 * onDeleted defaults to onBack, so a caller that passes nothing leaves the screen the same way
 * after a successful delete as when pressing back.
 */
@Composable
fun HenHouseDetailScreen(
    onBack: () -> Unit,
    onEdit: () -> Unit,
    onDeleted: () -> Unit = onBack,
    viewModel: HenHouseDetailViewModel = hiltViewModel(),
) {
    val motion = rememberMotionSpec()
    // Both flows are collected with lifecycle awareness, so collection pauses while the screen is
    // not at least started.
    val state by viewModel.detail.collectAsStateWithLifecycle()
    val eggCategories by viewModel.eggCategories.collectAsStateWithLifecycle()
    // A null detail means nothing is loaded yet; the placeholder is drawn and the rest of the body
    // is skipped until a later recomposition brings a value.
    if (state == null) {
        AppScreenBackground { PlaceholderScreen("鸡房详情") }
        return
    }
    // The null check above is the only guarantee behind this non-null assertion.
    val d = state!!
    val house = d.house
    // Set by the top bar delete action and cleared on dismiss or confirm; while true, the house
    // name is handed to the delete dialogs.
    var pendingDeleteConfirm by remember { mutableStateOf(false) }
    // Holds the message for a refused delete; null means no blocked message is passed on.
    var deleteError by remember { mutableStateOf<String?>(null) }

    AppScreenBackground {
        Column(modifier = Modifier.fillMaxSize().navigationBarsPadding()) {
            WhiteTopBar(
                title = house.name,
                onBack = onBack,
                actions = { topBarActions(onEdit) { pendingDeleteConfirm = true } },
            )
            // The weight gives this column the height left below the top bar, so only the cards
            // scroll and the bar stays in place.
            Column(
                modifier = Modifier
                    .weight(1f)
                    .verticalScroll(rememberScrollState())
                    .padding(top = 12.dp, bottom = 16.dp),
            ) {
                // The stat card is tagged as a shared element keyed by the house id, so a matching
                // element elsewhere can animate into it.
                Box(modifier = Modifier.padding(horizontal = AppDimens.CardHorizontal).optionalSharedElement(SharedTransitionKeys.henHouseRow(house.id))) {
                    DualStatCard(
                        leftLabel = "存栏",
                        leftValue = "${TimeUtil.formatInt(house.stockCount)}只",
                        rightLabel = "今日产蛋",
                        rightValue = "${TimeUtil.formatInt(d.todayEggs)}枚",
                        motion = motion,
                    )
                }
                Spacer(Modifier.height(16.dp))
                // The basic info card resolves the category label from the live category list
                // here, unlike the preview, which receives a ready label.
                DetailSectionCard(title = "基本信息", motion = motion) {
                    HenHouseBasicInfo(house, d, eggCategories)
                }
                Spacer(Modifier.height(16.dp))
                DetailSectionCard(title = "近7日产蛋", motion = motion) {
                    RecentEggsContent(d, motion)
                }
            }
        }
    }

    // These dialogs are composed after the screen body. The confirmation flag is cleared before
    // deletion starts, so the confirm dialog closes even while the deletion is still running.
    HenHouseDeleteDialogs(
        pendingHouseName = if (pendingDeleteConfirm) house.name else null,
        blockedMessage = deleteError,
        onDismissConfirm = { pendingDeleteConfirm = false },
        onConfirmDelete = {
            pendingDeleteConfirm = false
            viewModel.deleteHenHouse { result ->
                result.onSuccess { onDeleted() }
                // For a Kotlin Result only one branch acts. Success navigates away, and failure
                // maps the exception to a message that shows the blocked dialog.
                result.exceptionOrNull()?.let { e -> deleteError = henHouseDeleteErrorMessage(e) }
            }
        },
        onDismissBlocked = { deleteError = null },
    )
}

@Composable
private fun PlaceholderScreen(title: String) {
    Column(modifier = Modifier.fillMaxSize()) {
        WhiteTopBar(title = title)
        Text("加载中…", modifier = Modifier.padding(20.dp), style = AppTypography.body)
    }
}

/**
 * Declared on RowScope so the two clickable texts can be placed inside the top bar's actions slot.
 */
@Composable
private fun RowScope.topBarActions(onEdit: () -> Unit, onDelete: () -> Unit) {
    Text("编辑", modifier = Modifier.clickable(onClick = onEdit).padding(horizontal = 2.dp), style = AppTypography.body.copy(color = AppColors.Primary))
    Text("删除", modifier = Modifier.clickable(onClick = onDelete).padding(horizontal = 2.dp), style = AppTypography.body.copy(color = AppColors.DangerRed))
}

/** The category label comes from the category list, or the built-in label when the list lacks it. */
@Composable
private fun HenHouseBasicInfo(house: HenHouse, d: HenHouseDetailState, eggCategories: List<EggCategoryOption>) {
    // The option's id is compared with the name of house.eggCategory, so an option whose id
    // matches that name supplies its label. For example, with an empty list the built-in label is
    // always used.
    val categoryLabel = eggCategories.find { it.id == house.eggCategory.name }?.label ?: eggCategoryLabel(house.eggCategory)
    HenHouseBasicInfoContent(d, categoryLabel)
}

@Composable
private fun HenHouseBasicInfoContent(state: HenHouseDetailState, categoryLabel: String) {
    Column(verticalArrangement = Arrangement.spacedBy(12.dp)) {
        InfoLine("名称", state.house.name)
        InfoLine("品种", state.house.breed)
        InfoLine("蛋品类", categoryLabel)
        // The percentage arrives from the state already formatted to one decimal; this line only
        // appends the sign and the primary color.
        InfoLine("今日产蛋率", "${state.layingRatePercentOneDecimal}%", AppColors.Primary)
    }
}

/**
 * The chart gets the state's dailyEggTrend points as they are, with no filtering or sorting here.
 */
@Composable
private fun RecentEggsContent(state: HenHouseDetailState, motion: MotionSpec) {
    EggTrendChart(points = state.dailyEggTrend, motion = motion)
}

/**
 * Each line stacks a caption label above its value; the value color defaults to the primary text
 * color.
 */
@Composable
private fun InfoLine(label: String, value: String, valueColor: Color = AppColors.TextPrimary) {
    Column(modifier = Modifier.fillMaxWidth()) {
        Text(label, style = AppTypography.caption)
        Text(value, style = AppTypography.bodyMedium.copy(color = valueColor))
    }
}

/**
 * Renders the same cards from a state it is given. Its top bar actions do nothing, it has no
 * shared element or navigation bar padding, and it uses 12dp padding on every side.
 */
@Composable
fun HenHouseDetailPreview(motion: MotionSpec, state: HenHouseDetailState, categoryLabel: String) {
    AppScreenBackground {
        Column(modifier = Modifier.fillMaxSize()) {
            WhiteTopBar(title = state.house.name, onBack = {}, actions = { topBarActions({}) {} })
            Column(modifier = Modifier.verticalScroll(rememberScrollState()).padding(12.dp)) {
                DualStatCard("存栏", "${TimeUtil.formatInt(state.house.stockCount)}只", "今日产蛋", "${TimeUtil.formatInt(state.todayEggs)}枚", motion)
                Spacer(Modifier.height(16.dp))
                DetailSectionCard(title = "基本信息", motion = motion) {
                    HenHouseBasicInfoContent(state, categoryLabel)
                }
                Spacer(Modifier.height(16.dp))
                DetailSectionCard(title = "近7日产蛋", motion = motion) {
                    RecentEggsContent(state, motion)
                }
            }
        }
    }
}
