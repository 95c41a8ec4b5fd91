/*
 * Builds the home-dashboard detail screens for today's eggs, flock stock, the flock-change
 * history, egg inventory, receivables and the month's finances. Each screen collects flows from a
 * Hilt-provided HomeDetailViewModel with lifecycle-aware collection. Screens that depend on the
 * dashboard snapshot or the month breakdown draw only an empty background while that value is
 * null, then return early; recomposition fills them in once the flow emits. Most screens place
 * their cards in DetailScrollScaffold, and the receivable screen lays out its own column so its
 * collect button sits below the scrolling area. The preview variants take snapshot objects as
 * parameters and use no-op back handlers, so they render from fixed data without a view model.
 */
package com.telrobex.bookkeeping.ui.screens

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.navigationBarsPadding
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import com.telrobex.bookkeeping.data.mapper.eggCategoryLabel
import com.telrobex.bookkeeping.domain.model.DashboardSnapshot
import com.telrobex.bookkeeping.domain.model.FlockChangeListItem
import com.telrobex.bookkeeping.domain.model.FlockChangeType
import com.telrobex.bookkeeping.domain.model.HenHouseDayRow
import com.telrobex.bookkeeping.domain.model.MonthFinanceBreakdown
import com.telrobex.bookkeeping.domain.model.ReceivableItem
import com.telrobex.bookkeeping.domain.model.StatsSnapshot
import com.telrobex.bookkeeping.ui.animation.MotionSpec
import com.telrobex.bookkeeping.ui.animation.StaggeredEnter
import com.telrobex.bookkeeping.ui.animation.rememberMotionSpec
import com.telrobex.bookkeeping.ui.components.AppScreenBackground
import com.telrobex.bookkeeping.ui.components.DetailHeroCard
import com.telrobex.bookkeeping.ui.components.DetailSectionCard
import com.telrobex.bookkeeping.ui.components.ListRowTwoLine
import com.telrobex.bookkeeping.ui.components.PrimarySaveButton
import com.telrobex.bookkeeping.ui.components.WhiteTopBar
import com.telrobex.bookkeeping.ui.theme.AppColors
import com.telrobex.bookkeeping.ui.theme.AppDimens
import com.telrobex.bookkeeping.ui.util.TimeUtil
import kotlin.math.abs
import com.telrobex.bookkeeping.ui.viewmodel.HomeDetailViewModel

/**
 * Used only by inventoryBarColor for the white-shell category.
 */
private val InventoryBlue = Color(0xFF2F7BD8)

// Bar color per egg category: red shell amber, white shell blue, anything else primary.
fun inventoryBarColor(categoryId: String): Color = when (categoryId) {
    "RED_SHELL" -> AppColors.Amber
    "WHITE_SHELL" -> InventoryBlue
    else -> AppColors.Primary
}

/**
 * Reads two independent flows: the dashboard supplies the hero value and per-house rows, and the
 * stats snapshot supplies only the seven-day trend.
 */
@Composable
fun EggsTodayDetailScreen(
    onBack: () -> Unit,
    model: HomeDetailViewModel = hiltViewModel(),
) {
    val motion = rememberMotionSpec()
    val dashboard by model.dashboard.collectAsStateWithLifecycle()
    val stats by model.stats.collectAsStateWithLifecycle()
    // A return from inside a composable is allowed here. While the dashboard is null, only the
    // background is emitted, and nothing below this line runs.
    val snap = dashboard ?: run {
        AppScreenBackground { }
        return@EggsTodayDetailScreen
    }
    // Stats can still be null after the dashboard has arrived, so the chart gets an empty list
    // instead of waiting for the stats flow.
    val trend = stats?.dailyEggTrend.orEmpty()

    DetailScrollScaffold(title = "今日产蛋", motion = motion, onBack = onBack) {
        DetailHeroCard(
            label = "今日总产蛋",
            valueText = TimeUtil.formatInt(snap.todayEggCount),
            unit = "枚",
            valueColor = AppColors.TextPrimary,
            motion = motion,
            modifier = Modifier.padding(horizontal = AppDimens.CardHorizontal),
        ) {
            EggsTodayHeroFooter(snap)
        }
        Spacer(Modifier.height(16.dp))
        DetailSectionCard("近7日产蛋趋势", motion) {
            DailyEggTrendChart(trend = trend, motion = motion)
        }
        Spacer(Modifier.height(16.dp))
        DetailSectionCard("按鸡棚", motion) {
            // Rows keep the order of snap.henHouseRows, and each row shows that house's todayEggs
            // count.
            HouseEggRows(snap.henHouseRows, motion)
        }
    }
}

/**
 * The two navigation callbacks are not used here and are only handed down: onOpenHenHouse to the
 * house rows and onOpenAllFlockChanges to the recent-changes section.
 */
@Composable
fun StockDetailScreen(
    onBack: () -> Unit,
    onOpenHenHouse: (String) -> Unit,
    onOpenAllFlockChanges: () -> Unit,
    model: HomeDetailViewModel = hiltViewModel(),
) {
    val motion = rememberMotionSpec()
    val dashboard by model.dashboard.collectAsStateWithLifecycle()
    // Collected alongside the dashboard, but the early return below means the recent changes
    // appear only once the dashboard is non-null.
    val flockItems by model.recentFlockChanges.collectAsStateWithLifecycle()
    val snap = dashboard ?: run {
        AppScreenBackground { }
        return@StockDetailScreen
    }

    DetailScrollScaffold(title = "总存栏", motion = motion, onBack = onBack) {
        DetailHeroCard(
            label = "总存栏",
            valueText = TimeUtil.formatInt(snap.totalStock),
            unit = "只",
            valueColor = AppColors.TextPrimary,
            motion = motion,
            modifier = Modifier.padding(horizontal = AppDimens.CardHorizontal),
        )
        Spacer(Modifier.height(16.dp))
        DetailSectionCard("按鸡棚", motion) {
            // Gets the whole snapshot rather than just the rows, unlike StockDetailPreview, which
            // uses the non-clickable HouseStockRows.
            ClickableHouseStockRows(
                data = snap,
                motion = motion,
                onOpenHenHouse = onOpenHenHouse,
            )
        }
        Spacer(Modifier.height(16.dp))
        DetailSectionCard("近期变动", motion) {
            RecentFlockChangesSection(
                onOpenAllFlockChanges = onOpenAllFlockChanges,
                flock = flockItems,
                motion = motion,
            )
        }
    }
}

/**
 * Has no null guard: the value of allFlockChanges goes straight to AllFlockChangesSection, so this
 * screen draws its card even before the dashboard loads.
 */
@Composable
fun FlockChangesListScreen(
    onBack: () -> Unit,
    model: HomeDetailViewModel = hiltViewModel(),
) {
    val motion = rememberMotionSpec()
    val items by model.allFlockChanges.collectAsStateWithLifecycle()
    DetailScrollScaffold(title = "鸡只变动记录", motion = motion, onBack = onBack) {
        DetailSectionCard("全部变动", motion) {
            AllFlockChangesSection(flock = items, motion = motion)
        }
    }
}

@Composable
fun InventoryDetailScreen(
    onBack: () -> Unit,
    model: HomeDetailViewModel = hiltViewModel(),
) {
    val motion = rememberMotionSpec()
    val dashboard by model.dashboard.collectAsStateWithLifecycle()
    val snap = dashboard ?: run {
        AppScreenBackground { }
        return@InventoryDetailScreen
    }
    // Sets a floor of 1 before the value reaches InventoryByCategoryRows. A total of 0 or a
    // negative estimate such as -30 becomes 1, while the hero card above still shows the raw
    // eggInventory.
    val totalInv = snap.eggInventory.coerceAtLeast(1)

    DetailScrollScaffold(title = "鸡蛋库存", motion = motion, onBack = onBack) {
        DetailHeroCard(
            label = "总库存",
            valueText = TimeUtil.formatInt(snap.eggInventory),
            unit = "枚",
            valueColor = AppColors.TextPrimary,
            motion = motion,
            modifier = Modifier.padding(horizontal = AppDimens.CardHorizontal),
        )
        Spacer(Modifier.height(16.dp))
        // The footer states how the estimate is formed (opening stock plus production, minus sales
        // and losses, plus stock-count adjustments) and that a negative figure is awaiting a stock
        // count.
        DetailSectionCard(
            title = "按蛋品类",
            motion = motion,
            footer = "估算库存 = 期初＋产蛋－销售－损耗＋盘点调整；负数待盘点",
        ) {
            InventoryByCategoryRows(snap, totalInv, motion)
        }
    }
}

/**
 * onCollectPayment takes a nullable String. The bottom button always passes null, and
 * ReceivableItems gets the same callback for its rows.
 */
@Composable
fun ReceivableDetailScreen(
    onBack: () -> Unit,
    onCollectPayment: (String?) -> Unit,
    model: HomeDetailViewModel = hiltViewModel(),
) {
    val motion = rememberMotionSpec()
    val dashboard by model.dashboard.collectAsStateWithLifecycle()
    val receivables by model.receivables.collectAsStateWithLifecycle()
    val snap = dashboard ?: run {
        AppScreenBackground { }
        return@ReceivableDetailScreen
    }

    // Does not use DetailScrollScaffold. The scrolling column is weighted 1f, so it takes the
    // height left over after the top bar and the button, which keeps PrimarySaveButton at the
    // bottom outside the scroll.
    AppScreenBackground {
        Column(
            Modifier
                .fillMaxSize()
                .navigationBarsPadding(),
        ) {
            WhiteTopBar(title = "应收账款", onBack = onBack)
            Column(
                Modifier
                    .weight(1f)
                    .verticalScroll(rememberScrollState())
                    .padding(bottom = 12.dp),
            ) {
                Spacer(Modifier.height(12.dp))
                DetailHeroCard(
                    label = "应收账款（未回款）",
                    valueText = TimeUtil.formatYuan(snap.receivableMinor),
                    unit = "元",
                    valueColor = AppColors.Amber,
                    motion = motion,
                    modifier = Modifier.padding(horizontal = AppDimens.CardHorizontal),
                )
                Spacer(Modifier.height(16.dp))
                DetailSectionCard("未回款清单", motion) {
                    ReceivableItems(
                        receivables = receivables,
                        motion = motion,
                        onCollectPayment = onCollectPayment,
                    )
                }
            }
            // Placed after the weighted column, so it stays in view however long the receivable
            // list grows.
            PrimarySaveButton(
                text = "去收款",
                motion = motion,
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(horizontal = AppDimens.CardHorizontal, vertical = 12.dp),
                onClick = { onCollectPayment(null) },
            )
        }
    }
}

@Composable
fun MonthFinanceDetailScreen(
    onBack: () -> Unit,
    model: HomeDetailViewModel = hiltViewModel(),
) {
    val motion = rememberMotionSpec()
    val breakdown by model.monthFinance.collectAsStateWithLifecycle()
    val data = breakdown ?: run {
        AppScreenBackground { }
        return@MonthFinanceDetailScreen
    }
    // The sign is built separately and formatYuan gets the absolute value; for example, a
    // balanceMinor of -12345 yields "-" followed by formatYuan(12345), and zero gets "+". The
    // value color stays Income for either sign.
    val balanceSign = if (data.balanceMinor >= 0) "+" else "-"

    DetailScrollScaffold(title = "本月收支", motion = motion, onBack = onBack) {
        DetailHeroCard(
            label = "本月结余",
            valueText = balanceSign + TimeUtil.formatYuan(abs(data.balanceMinor)),
            unit = "元",
            valueColor = AppColors.Income,
            motion = motion,
            modifier = Modifier.padding(horizontal = AppDimens.CardHorizontal),
        )
        Spacer(Modifier.height(16.dp))
        // With no income this month, 0 becomes 1 before it is passed to MonthIncomeRows; the
        // section title still formats the raw total.
        val incomeMax = data.incomeTotalMinor.coerceAtLeast(1)
        DetailSectionCard(
            title = "收入 ¥${TimeUtil.formatYuan(data.incomeTotalMinor)}",
            motion = motion,
        ) {
            MonthIncomeRows(data, incomeMax, motion)
        }
        Spacer(Modifier.height(16.dp))
        // Same floor for expenses: a total of 0 is passed on as 1, while the title shows the
        // unmodified expenseTotalMinor.
        val expenseMax = data.expenseTotalMinor.coerceAtLeast(1)
        DetailSectionCard(
            title = "支出 ¥${TimeUtil.formatYuan(data.expenseTotalMinor)}",
            motion = motion,
        ) {
            MonthExpenseRows(data, expenseMax, motion)
        }
    }
}

/**
 * Shared layout: a full-size column inset above the navigation bar, a fixed WhiteTopBar, then a
 * weighted column that fills the remaining height and scrolls. The top and bottom padding follow
 * verticalScroll, so they are part of the scrolled content rather than fixed margins.
 */
@Composable
private fun DetailScrollScaffold(
    title: String,
    motion: MotionSpec,
    onBack: () -> Unit,
    content: @Composable () -> Unit,
) {
    AppScreenBackground {
        Column(
            Modifier
                .fillMaxSize()
                .navigationBarsPadding(),
        ) {
            WhiteTopBar(title = title, onBack = onBack)
            Column(
                Modifier
                    .weight(1f)
                    .verticalScroll(rememberScrollState())
                    .padding(top = 12.dp, bottom = 16.dp),
            ) {
                content()
            }
        }
    }
}

/**
 * Draws a 1dp border-colored divider, with 12dp of space on each side, before every row except the
 * first, so n rows get n-1 dividers. Each row goes into StaggeredEnter with its list index, which
 * gives each row its own entry slot.
 */
@Composable
private fun HouseEggRows(rows: List<HenHouseDayRow>, motion: MotionSpec) {
    rows.forEachIndexed { index, row ->
        // Divider between consecutive rows
        if (index > 0) {
            Spacer(Modifier.height(12.dp))
            Box(
                Modifier
                    .fillMaxWidth()
                    .height(1.dp)
                    .background(AppColors.Border),
            )
            Spacer(Modifier.height(12.dp))
        }
        StaggeredEnter(index, motion) {
            ListRowTwoLine(
                row.henHouse.name,
                row.henHouse.breed + " · " + eggCategoryLabel(row.henHouse.eggCategory),
                TimeUtil.formatInt(row.todayEggs) + "枚",
                AppColors.Primary,
            )
        }
    }
}

/**
 * Each when is an expression over FlockChangeType, so it must cover every constant; adding a
 * constant to the enum stops this from compiling until each branch is extended. INCOMING shows a
 * plus sign and DEATH and CULL a minus sign, while each of the three constants gets its own label.
 */
@Composable
internal fun FlockChangeRow(item: FlockChangeListItem) {
    val amount = when (item.changeType) {
        FlockChangeType.INCOMING -> "+" + TimeUtil.formatInt(item.quantity) + "只"
        FlockChangeType.DEATH, FlockChangeType.CULL -> "-" + TimeUtil.formatInt(item.quantity) + "只"
    }
    val amountColor = when (item.changeType) {
        // Arrivals take the Expense color and losses take the Income color; this mapping is the
        // reverse of the names, so keep it in mind when changing the palette.
        FlockChangeType.INCOMING -> AppColors.Expense
        FlockChangeType.DEATH, FlockChangeType.CULL -> AppColors.Income
    }
    val label = when (item.changeType) {
        FlockChangeType.INCOMING -> "进鸡"
        FlockChangeType.DEATH -> "死淘"
        FlockChangeType.CULL -> "淘汰"
    }
    ListRowTwoLine(
        label,
        TimeUtil.formatShortDate(item.date) + " · " + item.houseName,
        amount,
        amountColor,
    )
}

/**
 * Mirrors EggsTodayDetailScreen but takes the snapshots as parameters. Stats are non-null here, so
 * the trend is passed directly, and the hero card gets no horizontal padding modifier.
 */
@Composable
fun EggsTodayDetailPreview(
    motion: MotionSpec,
    dashboard: DashboardSnapshot,
    stats: StatsSnapshot,
) {
    DetailScrollScaffold(title = "今日产蛋", motion = motion, onBack = {}) {
        DetailHeroCard(
            label = "今日总产蛋",
            valueText = TimeUtil.formatInt(dashboard.todayEggCount),
            unit = "枚",
            valueColor = AppColors.TextPrimary,
            motion = motion,
        ) {
            EggsTodayHeroFooter(dashboard)
        }
        Spacer(Modifier.height(16.dp))
        DetailSectionCard("近7日产蛋趋势", motion) {
            DailyEggTrendChart(trend = stats.dailyEggTrend, motion = motion)
        }
        Spacer(Modifier.height(16.dp))
        DetailSectionCard("按鸡棚", motion) {
            HouseEggRows(dashboard.henHouseRows, motion)
        }
    }
}

/**
 * Uses the same divider and stagger pattern as HouseEggRows, but the value is the house's
 * stockCount with the 只 unit and the TextPrimary color. In this file it is called only by
 * StockDetailPreview.
 */
@Composable
private fun HouseStockRows(rows: List<HenHouseDayRow>, motion: MotionSpec) {
    rows.forEachIndexed { index, row ->
        // Divider between consecutive rows
        if (index > 0) {
            Spacer(Modifier.height(12.dp))
            Box(
                Modifier
                    .fillMaxWidth()
                    .height(1.dp)
                    .background(AppColors.Border),
            )
            Spacer(Modifier.height(12.dp))
        }
        StaggeredEnter(index, motion) {
            ListRowTwoLine(
                row.henHouse.name,
                row.henHouse.breed + " · " + eggCategoryLabel(row.henHouse.eggCategory),
                TimeUtil.formatInt(row.henHouse.stockCount) + "只",
                AppColors.TextPrimary,
            )
        }
    }
}

/**
 * Unlike StockDetailScreen, the house rows here are not clickable, and the flock items are drawn
 * as plain FlockChangeRow calls in list order, with no dividers or staggered entry.
 */
@Composable
fun StockDetailPreview(
    motion: MotionSpec,
    dashboard: DashboardSnapshot,
    flock: List<FlockChangeListItem>,
) {
    DetailScrollScaffold(title = "总存栏", motion = motion, onBack = {}) {
        DetailHeroCard(
            label = "总存栏",
            valueText = TimeUtil.formatInt(dashboard.totalStock),
            unit = "只",
            valueColor = AppColors.TextPrimary,
            motion = motion,
        )
        Spacer(Modifier.height(16.dp))
        DetailSectionCard("按鸡棚", motion) {
            HouseStockRows(dashboard.henHouseRows, motion)
        }
        Spacer(Modifier.height(16.dp))
        DetailSectionCard("近期变动", motion) {
            flock.forEach { item -> FlockChangeRow(item) }
        }
    }
}

/**
 * Uses the same floor of 1 on the inventory total as InventoryDetailScreen, so the category rows
 * get the same input for zero or negative stock.
 */
@Composable
fun InventoryDetailPreview(
    motion: MotionSpec,
    dashboard: DashboardSnapshot,
) {
    val totalInv = dashboard.eggInventory.coerceAtLeast(1)
    DetailScrollScaffold(title = "鸡蛋库存", motion = motion, onBack = {}) {
        DetailHeroCard(
            label = "总库存",
            valueText = TimeUtil.formatInt(dashboard.eggInventory),
            unit = "枚",
            valueColor = AppColors.TextPrimary,
            motion = motion,
        )
        Spacer(Modifier.height(16.dp))
        DetailSectionCard(
            title = "按蛋品类",
            motion = motion,
            footer = "估算库存 = 期初＋产蛋－销售－损耗＋盘点调整；负数待盘点",
        ) {
            InventoryByCategoryRows(dashboard, totalInv, motion)
        }
    }
}

/**
 * Differs from ReceivableDetailScreen: there is no navigationBarsPadding, and the scroll column
 * has no weight, so its height comes from its content rather than from the space left by the
 * button. The rows come from ReceivableDetailPreviewRows, and the button does nothing when
 * clicked.
 */
@Composable
fun ReceivableDetailPreview(
    motion: MotionSpec,
    dashboard: DashboardSnapshot,
    receivables: List<ReceivableItem>,
) {
    AppScreenBackground {
        Column(Modifier.fillMaxSize()) {
            WhiteTopBar(title = "应收账款", onBack = {})
            Column(
                Modifier
                    .verticalScroll(rememberScrollState())
                    .padding(bottom = 12.dp),
            ) {
                Spacer(Modifier.height(12.dp))
                DetailHeroCard(
                    label = "应收账款（未回款）",
                    valueText = TimeUtil.formatYuan(dashboard.receivableMinor),
                    unit = "元",
                    valueColor = AppColors.Amber,
                    motion = motion,
                    modifier = Modifier.padding(horizontal = AppDimens.CardHorizontal),
                )
                Spacer(Modifier.height(16.dp))
                DetailSectionCard("未回款清单", motion) {
                    ReceivableDetailPreviewRows(receivables)
                }
            }
            PrimarySaveButton(
                text = "去收款",
                motion = motion,
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(12.dp),
                onClick = {},
            )
        }
    }
}

/**
 * Repeats the MonthFinanceDetailScreen layout from a breakdown passed as a parameter, with the
 * same sign handling and the same floors of 1 for the income and expense totals.
 */
@Composable
fun MonthFinanceDetailPreview(
    motion: MotionSpec,
    breakdown: MonthFinanceBreakdown,
) {
    val balanceSign = if (breakdown.balanceMinor >= 0) "+" else "-"
    DetailScrollScaffold(title = "本月收支", motion = motion, onBack = {}) {
        DetailHeroCard(
            label = "本月结余",
            valueText = balanceSign + TimeUtil.formatYuan(abs(breakdown.balanceMinor)),
            unit = "元",
            valueColor = AppColors.Income,
            motion = motion,
        )
        Spacer(Modifier.height(16.dp))
        val incomeMax = breakdown.incomeTotalMinor.coerceAtLeast(1)
        DetailSectionCard(
            title = "收入 ¥${TimeUtil.formatYuan(breakdown.incomeTotalMinor)}",
            motion = motion,
        ) {
            MonthIncomeRows(breakdown, incomeMax, motion)
        }
        Spacer(Modifier.height(16.dp))
        val expenseMax = breakdown.expenseTotalMinor.coerceAtLeast(1)
        DetailSectionCard(
            title = "支出 ¥${TimeUtil.formatYuan(breakdown.expenseTotalMinor)}",
            motion = motion,
        ) {
            MonthExpenseRows(breakdown, expenseMax, motion)
        }
    }
}
