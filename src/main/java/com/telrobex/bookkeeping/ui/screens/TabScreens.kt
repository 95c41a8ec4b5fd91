/*
 * Jetpack Compose screens for the record hub, the income and expense details, the settings and the
 * statistics pages. Each public *Screen function gets its view model through hiltViewModel() and
 * collects its StateFlows with collectAsStateWithLifecycle. It then hands plain values to a
 * matching *Content function that only draws them and reports clicks through callbacks. The one
 * piece of local state is the pair of conversion text fields in SettingsContent, which are kept in
 * memory until the save button sends them to SettingsViewModel.updateConversion. RecordRowInline,
 * recordTitle and recordSubtitle turn each LedgerRecord into a title, subtitle and signed amount.
 */
package com.telrobex.bookkeeping.ui.screens

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.navigationBarsPadding
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.outlined.AccountBalanceWallet
import androidx.compose.material.icons.outlined.DeleteOutline
import androidx.compose.material.icons.outlined.Egg
import androidx.compose.material.icons.outlined.LocalPharmacy
import androidx.compose.material.icons.outlined.Payments
import androidx.compose.material.icons.outlined.Pets
import androidx.compose.material.icons.outlined.ReceiptLong
import androidx.compose.material.icons.outlined.ShoppingBag
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import com.telrobex.bookkeeping.data.mapper.eggCategoryLabel
import com.telrobex.bookkeeping.data.mapper.feedTypeLabel
import com.telrobex.bookkeeping.data.mapper.sellUnitLabel
import com.telrobex.bookkeeping.domain.model.HenHouse
import com.telrobex.bookkeeping.domain.model.LedgerRecord
import com.telrobex.bookkeeping.domain.model.ReceivableItem
import com.telrobex.bookkeeping.domain.model.RecordType
import com.telrobex.bookkeeping.domain.model.SettlementType
import com.telrobex.bookkeeping.domain.model.StatsSnapshot
import com.telrobex.bookkeeping.ui.animation.MotionSpec
import com.telrobex.bookkeeping.ui.animation.rememberMotionSpec
import com.telrobex.bookkeeping.ui.components.AppScreenBackground
import com.telrobex.bookkeeping.ui.components.BorderedCard
import com.telrobex.bookkeeping.ui.components.FilledInputField
import com.telrobex.bookkeeping.ui.components.PrimarySaveButton
import com.telrobex.bookkeeping.ui.components.RecordHubTile
import com.telrobex.bookkeeping.ui.components.WhiteTopBar
import com.telrobex.bookkeeping.ui.theme.AppColors
import com.telrobex.bookkeeping.ui.theme.AppDimens
import com.telrobex.bookkeeping.ui.theme.AppTypography
import com.telrobex.bookkeeping.ui.util.TimeUtil
import com.telrobex.bookkeeping.ui.viewmodel.DetailsViewModel
import com.telrobex.bookkeeping.ui.viewmodel.SettingsViewModel
import com.telrobex.bookkeeping.ui.viewmodel.StatsViewModel

/**
 * The hub has no view model; it only builds the motion spec here so that RecordHubContent can take
 * motion as a parameter.
 */
@Composable
fun RecordHubScreen(onNavigate: (String) -> Unit) {
    val motion = rememberMotionSpec()
    RecordHubContent(motion, onNavigate)
}

/**
 * A fixed grid of eight tiles. A tap only calls onNavigate with the tile's route string, and the
 * caller decides where that leads.
 */
@Composable
fun RecordHubContent(motion: MotionSpec, onNavigate: (String) -> Unit) {
    AppScreenBackground {
        Column(
            Modifier
                .fillMaxSize()
                .padding(horizontal = AppDimens.ScreenHorizontal, vertical = 16.dp)
        ) {
            Text(
                "\u8bb0\u4e00\u7b14",
                style = AppTypography.appTitle.copy(fontSize = 24.sp),
            )
            Text("\u70b9\u4e00\u4e0b\uff0c1\u5206\u949f\u8bb0\u5b8c", style = AppTypography.subtitle)

            Spacer(Modifier.height(16.dp))

            // The list order sets each tile's place in the grid, filled left to right and then top
            // to bottom. Each route string is passed to onNavigate unchanged.
            val items = listOf(
                HubItem("\u8bb0\u4ea7\u86cb", Icons.Outlined.Egg, AppColors.Primary, AppColors.TileEgg, "record_egg"),
                HubItem("\u5356\u9e21\u86cb", Icons.Outlined.Payments, Color(0xFF5B8DEF), AppColors.TileSell, "sell_eggs"),
                HubItem("\u4e70\u9972\u6599", Icons.Outlined.ShoppingBag, Color(0xFFB7790A), AppColors.TileFeed, "buy_feed"),
                HubItem("\u4e70\u836f\u54c1", Icons.Outlined.LocalPharmacy, Color(0xFFD63A2F), AppColors.TileMed, "buy_medicine"),
                HubItem("\u9e21\u53ea\u53d8\u52a8", Icons.Outlined.Pets, Color(0xFF7E57C2), AppColors.TileBird, "flock_change"),
                HubItem("\u5176\u4ed6\u652f\u51fa", Icons.Outlined.ReceiptLong, AppColors.TextSecondary, AppColors.TileOther, "other_expense"),
                HubItem("\u86cb\u635f\u8017", Icons.Outlined.DeleteOutline, AppColors.TextSecondary, AppColors.TileLoss, "egg_loss"),
                HubItem("\u6536\u5230\u56de\u6b3e", Icons.Outlined.AccountBalanceWallet, AppColors.Primary, AppColors.TilePay, "payment_received"),
            )
            // chunked(2) splits the list into pairs, so the eight items give four rows of two.
            // With an odd count the last chunk has one item, and that tile's weight(1f) would then
            // fill the whole row.
            val rows = items.chunked(2)
            Column(verticalArrangement = Arrangement.spacedBy(12.dp)) {
                rows.forEach { rowItems ->
                    Row(
                        Modifier.fillMaxWidth(),
                        horizontalArrangement = Arrangement.spacedBy(12.dp),
                        verticalAlignment = Alignment.Top,
                    ) {
                        // Modifier.weight comes from the enclosing RowScope, so tiles in one row
                        // split the width equally after the 12.dp gaps.
                        rowItems.forEach { item ->
                            RecordHubTile(
                                title = item.title,
                                icon = item.icon,
                                iconTint = item.tint,
                                iconBg = item.bg,
                                motion = motion,
                                onClick = { onNavigate(item.route) },
                                modifier = Modifier.weight(1f),
                            )
                        }
                    }
                }
            }

            // Footer caption, centred across the full width below the grid.
            Spacer(Modifier.height(24.dp))
            Text(
                "\u6bcf\u5929\u6536\u5de5\u82b11\u5206\u949f\uff0c\u628a\u4eca\u5929\u7684\u8d26\u8bb0\u4e0b\u6765",
                modifier = Modifier.fillMaxWidth(),
                textAlign = TextAlign.Center,
                style = AppTypography.caption,
            )
        }
    }
}

/**
 * A row of hub data: the label, the icon, the icon's tint, the tile background colour, and the
 * route sent to onNavigate.
 */
private data class HubItem(
    val title: String,
    val icon: ImageVector,
    val tint: Color,
    val bg: Color,
    val route: String,
)

/**
 * Collects the receivables and the already filtered records from DetailsViewModel. Each new
 * emission recomposes DetailsContent.
 */
@Composable
fun DetailsScreen(viewModel: DetailsViewModel = hiltViewModel()) {
    val receivables by viewModel.receivables.collectAsStateWithLifecycle()
    val records by viewModel.filteredRecords.collectAsStateWithLifecycle()
    DetailsContent(receivables, records)
}

/**
 * Two stacked cards: the outstanding receivables, then every record as a RecordRowInline. The
 * whole page scrolls as one column.
 */
@Composable
fun DetailsContent(
    receivables: List<ReceivableItem>,
    records: List<LedgerRecord>,
) {
    val motion = rememberMotionSpec()
    AppScreenBackground {
        // verticalScroll comes before padding, so the padding sits inside the scrolling content
        // and moves with it.
        Column(
            Modifier
                .fillMaxSize()
                .verticalScroll(rememberScrollState())
                .padding(horizontal = AppDimens.ScreenHorizontal, vertical = 16.dp)
        ) {
            Text("\u6536\u652f\u660e\u7ec6", style = AppTypography.appTitle.copy(fontSize = 24.sp))
            Text("\u6b20\u6b3e\u548c\u8d26\u76ee\u90fd\u5728\u8fd9\u91cc", style = AppTypography.subtitle)

            Spacer(Modifier.height(16.dp))
            BorderedCard(Modifier.fillMaxWidth(), motion) {
                Column(Modifier.padding(16.dp)) {
                    Row(verticalAlignment = Alignment.CenterVertically) {
                        Box(Modifier.size(6.dp).background(AppColors.DangerRed, RoundedCornerShape(3.dp)))
                        Spacer(Modifier.width(8.dp))
                        Text("应收账款 / 欠款", style = AppTypography.cardTitle)
                        Spacer(Modifier.weight(1f))
                        // The count badge shows receivables.size, which counts list entries and
                        // not money.
                        Text(
                            "${receivables.size}笔",
                            style = AppTypography.caption.copy(
                                color = AppColors.DangerRed,
                                fontSize = 12.sp,
                            ),
                        )
                    }
                    // An empty list shows a single hint line in place of the rows.
                    if (receivables.isEmpty()) {
                        Text(
                            "暂无欠款",
                            modifier = Modifier.padding(vertical = 24.dp),
                            style = AppTypography.caption.copy(color = AppColors.TextHint),
                        )
                    } else {
                        // The avatar letter is customerName.take(1), the first character. An empty
                        // name gives an empty string, so the circle is left blank.
                        receivables.forEach { item ->
                            val initial = item.customerName.take(1)
                            Row(
                                Modifier.fillMaxWidth().padding(vertical = 12.dp),
                                verticalAlignment = Alignment.CenterVertically
                            ) {
                                Box(
                                    modifier = Modifier
                                        .size(44.dp)
                                        .background(AppColors.AvatarBlueBg, RoundedCornerShape(22.dp)),
                                    contentAlignment = Alignment.Center,
                                ) {
                                    Text(
                                        initial,
                                        style = AppTypography.money.copy(color = AppColors.AvatarBlueText, fontSize = 16.sp),
                                    )
                                }
                                Spacer(Modifier.width(12.dp))
                                Column(Modifier.weight(1f)) {
                                    Text(item.customerName, style = AppTypography.bodyBold)
                                    Text(
                                        item.detail,
                                        style = AppTypography.caption,
                                    )
                                }
                                // The literal minus sign is put in front of whatever
                                // TimeUtil.formatYuan returns for remainingMinor.
                                Column(horizontalAlignment = Alignment.End) {
                                    Text(
                                        "-${TimeUtil.formatYuan(item.remainingMinor)}",
                                        style = AppTypography.bodyBold.copy(color = AppColors.DangerRed),
                                    )
                                }
                            }
                            // Padding is applied first for spacing outside the tag, then the
                            // background, then the inner padding. This way the coloured background
                            // covers the text plus its inner padding. The tag is plain Text with
                            // no click handler.
                            Text(
                                "记录",
                                modifier = Modifier
                                    .padding(vertical = 6.dp)
                                    .background(AppColors.WarnBg, RoundedCornerShape(8.dp))
                                    .padding(horizontal = 12.dp, vertical = 4.dp),
                                style = AppTypography.caption.copy(color = AppColors.WarnText),
                            )
                            Spacer(Modifier.height(4.dp))
                        }
                    }
                }
            }
            Spacer(Modifier.height(12.dp))
            BorderedCard(Modifier.fillMaxWidth(), motion) {
                Column(Modifier.padding(16.dp)) {
                    Text("全部账目", style = AppTypography.cardTitle)
                    Spacer(Modifier.height(8.dp))
                    // The records are drawn with forEach inside the scrolling Column, not a lazy
                    // list, so every row is composed at once.
                    records.forEach { r ->
                        RecordRowInline(r)
                    }
                }
            }
        }
    }
}

/**
 * One ledger line. On the left are the title, an optional badge and the subtitle. On the right,
 * for most record types, is a signed and coloured amount.
 */
@Composable
internal fun RecordRowInline(record: LedgerRecord) {
    Row(
        Modifier.fillMaxWidth().padding(vertical = 12.dp),
        verticalAlignment = Alignment.CenterVertically
    ) {
        Column(Modifier.weight(1f)) {
            Row(verticalAlignment = Alignment.CenterVertically) {
                Text(recordTitle(record), style = AppTypography.bodyBold)
                // The badge needs both conditions: a SELL_EGGS record and CREDIT settlement.
                if (record.type == RecordType.SELL_EGGS && record.settlement == SettlementType.CREDIT) {
                    // A null amount counts as 0, so the badge only appears when a real amount is
                    // above creditPaidMinor. For example, an amount of 5000 with 3000 paid shows
                    // the badge, while 5000 paid hides it.
                    val amt = record.amountMinor ?: 0L
                    if (amt > record.creditPaidMinor) {
                        Box(
                            Modifier
                                .padding(start = 6.dp)
                                .background(AppColors.UnpaidBadge, RoundedCornerShape(6.dp))
                                .padding(horizontal = 6.dp, vertical = 2.dp)
                        ) {
                            Text(
                                "\u672a\u56de\u6b3e",
                                style = AppTypography.caption.copy(
                                    color = AppColors.UnpaidText,
                                    fontSize = 11.sp,
                                ),
                            )
                        }
                    }
                }
            }
            Text(recordSubtitle(record), style = AppTypography.caption)
        }
        // Nothing is drawn on the right when amountMinor is null or the record is EGG_PRODUCTION.
        record.amountMinor?.let { amt ->
            if (record.type != RecordType.EGG_PRODUCTION) {
                // Only SELL_EGGS and PAYMENT_RECEIVED count as income, getting "+" and the Income
                // colour. Every other type with an amount gets "-" and the Expense colour,
                // including FLOCK_CHANGE and EGG_LOSS.
                val isIncome = record.type in listOf(RecordType.SELL_EGGS, RecordType.PAYMENT_RECEIVED)
                val sign = if (isIncome) "+" else "-"
                val text = sign + TimeUtil.formatYuan(amt)
                Text(
                    text,
                    style = AppTypography.bodyBold.copy(
                        color = if (isIncome) AppColors.Income else AppColors.Expense,
                    ),
                )
            }
        }
    }
}

/**
 * This when expression has no else branch, so it must name every RecordType value. Adding a new
 * value stops this from compiling until a title is added here.
 */
private fun recordTitle(r: LedgerRecord): String = when (r.type) {
    // A non-null henHouseId adds a fixed label, not the id or a house name. A null id leaves the
    // separator followed by an empty string.
    RecordType.EGG_PRODUCTION -> "\u4ea7\u86cb \u00b7 ${r.henHouseId?.let { "\u9e21\u68da" } ?: ""}"
    // The category and feed labels come from the mapper functions. A null category or feed type
    // leaves an empty suffix after the separator.
    RecordType.SELL_EGGS -> "\u5356\u9e21\u86cb \u00b7 ${r.eggCategory?.let { eggCategoryLabel(it) } ?: ""}"
    RecordType.BUY_FEED -> "\u4e70\u9972\u6599 \u00b7 ${r.feedType?.let { feedTypeLabel(it) } ?: ""}"
    RecordType.BUY_MEDICINE -> "\u4e70\u836f\u54c1"
    RecordType.FLOCK_CHANGE -> "\u9e21\u53ea\u53d8\u52a8"
    RecordType.OTHER_EXPENSE -> "\u5176\u4ed6\u652f\u51fa"
    RecordType.EGG_LOSS -> "\u86cb\u635f\u8017"
    RecordType.PAYMENT_RECEIVED -> "\u6536\u5230\u56de\u6b3e"
}

/**
 * Starts from the short date and appends one detail for each type. FLOCK_CHANGE matches no branch
 * and reaches else, so its subtitle is only the date.
 */
private fun recordSubtitle(r: LedgerRecord): String {
    var s = TimeUtil.formatShortDate(r.date)
    when (r.type) {
        // Egg production reads flockQuantity, not quantity. A null value is shown as 0 through
        // TimeUtil.formatInt.
        RecordType.EGG_PRODUCTION -> s += " \u00b7 ${TimeUtil.formatInt(r.flockQuantity ?: 0)}\u679a"
        RecordType.SELL_EGGS -> {
            // A null sellUnit gives an empty unit, which is used twice below: after the quantity
            // and after the slash in the price.
            val unit = r.sellUnit?.let { sellUnitLabel(it) } ?: ""
            val settle = if (r.settlement == SettlementType.CREDIT) "\u8d4a\u8d26" else "\u73b0\u7ed3"
            // toInt drops any fractional part of quantity, and a null quantity becomes 0. This
            // count is put straight into the template and does not go through formatInt.
            val quantity = (r.quantity?.toInt() ?: 0)
            // The result is quantity plus unit, a multiplication sign, the formatted unit price
            // with the per-unit suffix, and then the settlement label. The settlement label
            // depends only on whether settlement is CREDIT.
            s += " \u00b7 $quantity$unit \u00d7 ${TimeUtil.formatYuan(r.unitPriceMinor ?: 0L)}\u5143/$unit \u00b7 $settle"
        }
        // The feed quantity also goes through toInt, so any fraction is dropped before formatInt.
        RecordType.BUY_FEED -> s += " \u00b7 ${TimeUtil.formatInt(r.quantity?.toInt() ?: 0)}\u65a4"
        // For the next four types, a null field still appends the separator, followed by an empty
        // string.
        RecordType.BUY_MEDICINE -> s += " \u00b7 ${r.itemName ?: ""}"
        RecordType.OTHER_EXPENSE -> s += " \u00b7 ${r.itemName ?: ""}"
        RecordType.EGG_LOSS -> s += " \u00b7 ${r.remark ?: ""}"
        RecordType.PAYMENT_RECEIVED -> s += " \u00b7 ${r.customerName ?: ""}"
        else -> {}
    }
    return s
}

/**
 * Reads the persisted conversion settings and the hen house list. The numbers are turned into
 * strings here because the input fields edit text.
 */
@Composable
fun SettingsScreen(
    onBack: () -> Unit,
    onAddHouse: () -> Unit,
    viewModel: SettingsViewModel = hiltViewModel(),
) {
    val settings by viewModel.settings.collectAsStateWithLifecycle()
    val houses by viewModel.henHouses.collectAsStateWithLifecycle()
    val boxEggs = settings.eggsPerBox.toString()
    val jinEggs = settings.eggsPerJin.toString()
    // The save callback passes the two parsed integers straight to viewModel.updateConversion.
    SettingsContent(
        onBack = onBack,
        onAddHouse = onAddHouse,
        houses = houses,
        boxEggs = boxEggs,
        jinEggs = jinEggs,
        onSaveConversion = { bx, jn -> viewModel.updateConversion(bx, jn) },
    )
}

/**
 * Shows the hen house list and two editable conversion fields. Field edits stay local until the
 * save button is pressed.
 */
@Composable
fun SettingsContent(
    onBack: () -> Unit,
    onAddHouse: () -> Unit,
    houses: List<HenHouse>,
    boxEggs: String,
    jinEggs: String,
    onSaveConversion: (Int, Int) -> Unit,
) {
    val motion = rememberMotionSpec()
    // remember is keyed on the incoming value. When a new boxEggs or jinEggs arrives, for example
    // after a save is persisted and emitted again, the field resets to it and drops any unsaved
    // edit. Typing does not change the key.
    var boxText by remember(boxEggs) { mutableStateOf(boxEggs) }
    var jinText by remember(jinEggs) { mutableStateOf(jinEggs) }

    AppScreenBackground {
        // Here navigationBarsPadding is on the outer column, so the inset is kept below the scroll
        // area and not inside it.
        Column(Modifier.fillMaxSize().navigationBarsPadding()) {
            WhiteTopBar("\u8bbe\u7f6e", onBack = onBack)
            Column(
                Modifier
                    .verticalScroll(rememberScrollState())
                    .padding(horizontal = AppDimens.ScreenHorizontal, vertical = 16.dp)
            ) {
                BorderedCard(Modifier.fillMaxWidth(), motion) {
                    Column(Modifier.padding(16.dp)) {
                        Text("鸡棚", style = AppTypography.cardTitle)
                        // Only each house's name is shown. Rows have no click action.
                        houses.forEach { house ->
                            Text(
                                house.name,
                                modifier = Modifier.padding(vertical = 8.dp),
                                style = AppTypography.body,
                            )
                        }
                        // Adding a house is left entirely to the caller's onAddHouse.
                        PrimarySaveButton("添加鸡棚", motion, modifier = Modifier.fillMaxWidth()) {
                            onAddHouse()
                        }
                    }
                }
                Spacer(Modifier.height(12.dp))
                BorderedCard(Modifier.fillMaxWidth(), motion) {
                    Column(Modifier.padding(16.dp)) {
                        // These callbacks only update the local text state. Nothing is saved until
                        // the button below is pressed.
                        SettingRow("每箱鸡蛋数", boxText) { boxText = it }
                        SettingRow("每斤鸡蛋数", jinText) { jinText = it }
                    }
                }
                Spacer(Modifier.height(12.dp))
                // The text is parsed when the button is tapped, not while typing. For example,
                // "12" is sent as 12, while an empty or non-numeric field sends the fallback
                // value.
                PrimarySaveButton(
                    "\u4fdd\u5b58\u6362\u7b97",
                    motion,
                    modifier = Modifier.fillMaxWidth(),
                ) {
                    // Non-numeric input falls back to the default conversion
                    onSaveConversion(
                        boxText.toIntOrNull() ?: 360,
                        jinText.toIntOrNull() ?: 8,
                    )
                }
            }
        }
    }
}

/**
 * The input is measured first at 0.28 of the row's maximum width because it has no weight. The
 * weighted label then takes whatever width is left.
 */
@Composable
internal fun SettingRow(label: String, value: String, onChange: (String) -> Unit) {
    Row(
        Modifier.fillMaxWidth().padding(vertical = 12.dp),
        verticalAlignment = Alignment.CenterVertically
    ) {
        Text(label, Modifier.weight(1f), style = AppTypography.body)
        FilledInputField(value, onChange, Modifier.fillMaxWidth(0.28f))
    }
}

/**
 * While the stats flow holds null, the function returns early and draws nothing. The page appears
 * with the first non-null snapshot.
 */
@Composable
fun StatsScreen(onBack: () -> Unit, viewModel: StatsViewModel = hiltViewModel()) {
    val stats by viewModel.stats.collectAsStateWithLifecycle()
    val data = stats ?: return
    StatsContent(onBack, data)
}

/**
 * Four cards, each built only from fields of one StatsSnapshot. The gaps between cards come from
 * Arrangement.spacedBy, so no Spacers are needed between them.
 */
@Composable
fun StatsContent(onBack: () -> Unit, data: StatsSnapshot) {
    val motion = rememberMotionSpec()
    AppScreenBackground {
        Column(Modifier.fillMaxSize()) {
            WhiteTopBar("\u6570\u636e\u7edf\u8ba1", onBack = onBack)
            // navigationBarsPadding comes after verticalScroll here. The inset therefore becomes
            // part of the scrolling content, unlike in SettingsContent, and the horizontal padding
            // uses CardHorizontal rather than ScreenHorizontal.
            Column(
                Modifier
                    .verticalScroll(rememberScrollState())
                    .navigationBarsPadding()
                    .padding(horizontal = AppDimens.CardHorizontal, vertical = 16.dp),
                verticalArrangement = Arrangement.spacedBy(12.dp),
            ) {
                BorderedCard(Modifier.fillMaxWidth(), motion) {
                    Column(Modifier.padding(16.dp)) {
                        Text("收支概况", style = AppTypography.cardTitle)
                        Spacer(Modifier.height(8.dp))
                        Row(horizontalArrangement = Arrangement.spacedBy(16.dp)) {
                            // Each legend label is one string template: a fixed prefix, a space,
                            // and the formatted value.
                            LegendDot(AppColors.Income, "收入 ${TimeUtil.formatYuan(data.incomeMinor)}")
                            LegendDot(AppColors.Expense, "支出 ${TimeUtil.formatYuan(data.expenseMinor)}")
                        }
                    }
                }
                BorderedCard(Modifier.fillMaxWidth(), motion) {
                    Column(Modifier.padding(16.dp)) {
                        Text("产蛋情况", style = AppTypography.cardTitle)
                        Spacer(Modifier.height(8.dp))
                        Row(horizontalArrangement = Arrangement.spacedBy(16.dp)) {
                            LegendDot(AppColors.Primary, "产蛋 ${TimeUtil.formatInt(data.eggsProduced)}枚")
                            LegendDot(AppColors.TextSecondary, "损耗 ${TimeUtil.formatInt(data.eggsLost)}枚")
                        }
                    }
                }
                BorderedCard(Modifier.fillMaxWidth(), motion) {
                    Column(Modifier.padding(16.dp)) {
                        Text("成本构成", style = AppTypography.cardTitle)
                        Spacer(Modifier.height(8.dp))
                        Row(horizontalArrangement = Arrangement.spacedBy(16.dp)) {
                            LegendDot(AppColors.Expense, "饲料 ${TimeUtil.formatYuan(data.feedCostMinor)}")
                            LegendDot(AppColors.TextSecondary, "药品 ${TimeUtil.formatYuan(data.medicineCostMinor)}")
                        }
                    }
                }
                BorderedCard(Modifier.fillMaxWidth(), motion) {
                    Column(Modifier.padding(16.dp)) {
                        Text("待收回款", style = AppTypography.cardTitle)
                        Spacer(Modifier.height(8.dp))
                        // The receivable total is shown as plain bold text, without a legend dot.
                        Text(TimeUtil.formatYuan(data.receivableMinor), style = AppTypography.bodyBold)
                    }
                }
            }
        }
    }
}

/**
 * A coloured dot followed by a caption. RoundedCornerShape(50) is a 50 percent corner, which turns
 * the 8.dp square into a circle.
 */
@Composable
private fun LegendDot(color: Color, label: String) {
    Row(
        verticalAlignment = Alignment.CenterVertically,
        horizontalArrangement = Arrangement.spacedBy(4.dp),
    ) {
        Box(Modifier.size(8.dp).background(color, RoundedCornerShape(50)))
        Text(
            label,
            style = AppTypography.caption.copy(color = AppColors.TextSecondary),
        )
    }
}
