/*
 * Builds the record-entry screens. Each public screen keeps its raw inputs as remembered strings
 * and enums, then hands RecordForm two lambdas: validate, which checks those inputs, and build,
 * which turns them into a LedgerRecord. On save, RecordForm checks the date, then runs validate,
 * then calls build and passes the record to viewModel.save. Success comes back through
 * viewModel.saveSuccess and is cleared by consumeSaveSuccess once FormScaffold has shown it. The
 * house and receivable pickers store only a selected id and resolve it against the latest list on
 * every composition. AddHenHouseScreen calls FormScaffold directly, because what it saves is a
 * HenHouse.
 */
package com.telrobex.bookkeeping.ui.screens

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.material3.AlertDialog
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import com.telrobex.bookkeeping.data.mapper.eggCategoryLabel
import com.telrobex.bookkeeping.data.mapper.feedTypeLabel
import com.telrobex.bookkeeping.data.mapper.sellUnitLabel
import com.telrobex.bookkeeping.domain.model.EggCategory
import com.telrobex.bookkeeping.domain.model.FeedType
import com.telrobex.bookkeeping.domain.model.FlockChangeType
import com.telrobex.bookkeeping.domain.model.HenHouse
import com.telrobex.bookkeeping.domain.model.LedgerRecord
import com.telrobex.bookkeeping.domain.model.RecordType
import com.telrobex.bookkeeping.domain.model.SellUnit
import com.telrobex.bookkeeping.domain.model.SettlementType
import com.telrobex.bookkeeping.ui.animation.rememberMotionSpec
import com.telrobex.bookkeeping.ui.components.DateField
import com.telrobex.bookkeeping.ui.components.FieldLabel
import com.telrobex.bookkeeping.ui.components.FilledInputField
import com.telrobex.bookkeeping.ui.components.InputKeyboard
import com.telrobex.bookkeeping.ui.components.PillSegmentedControl
import com.telrobex.bookkeeping.ui.form.FormPlaceholders
import com.telrobex.bookkeeping.ui.form.FormValidation
import com.telrobex.bookkeeping.ui.form.ValidationResult
import com.telrobex.bookkeeping.ui.util.TimeUtil
import com.telrobex.bookkeeping.ui.viewmodel.RecordFormViewModel

/**
 * The shared frame of the eight record forms: a date field first, the form's fields, then a save
 * that shows the first failing hint under the card, or builds the record and saves it.
 */
@Composable
private fun RecordForm(
    title: String,
    onBack: () -> Unit,
    viewModel: RecordFormViewModel,
    validate: () -> ValidationResult,
    build: (date: String) -> LedgerRecord,
    footerHint: String? = null,
    withDate: Boolean = true,
    fields: @Composable () -> Unit,
) {
    // The motion spec is passed on to FormScaffold, which animates the form with it.
    val motion = rememberMotionSpec()
    // The flag is collected with the lifecycle, so it is read only while the screen is at least
    // started.
    val saveSuccess by viewModel.saveSuccess.collectAsStateWithLifecycle()
    // The date starts as today's ISO string. When withDate is false, no DateField is shown, so
    // build always receives today's date.
    var date by remember { mutableStateOf(TimeUtil.todayIso()) }
    // Holds the last validation hint. While it is non-null it replaces the screen's own footerHint
    // in the footer.
    var hint by remember { mutableStateOf<String?>(null) }
    FormScaffold(
        title = title,
        motion = motion,
        onBack = onBack,
        onSave = {
            val result = if (withDate) {
                // The date is checked first. takeIf keeps the date result only when it is invalid;
                // otherwise the form's own validate runs. So with a bad date and an empty field at
                // the same time, only the date hint appears.
                FormValidation.validateIsoDate(date).takeIf { !it.isValid } ?: validate()
            } else {
                // Forms without a date field, such as PaymentReceivedScreen, skip the date check
                // entirely.
                validate()
            }
            hint = result.hint
            if (result.isValid) viewModel.save(build(date))
        },
        showSuccess = saveSuccess,
        onSuccessShown = viewModel::consumeSaveSuccess,
        footerHint = hint ?: footerHint,
    ) {
        // The date field and its 16dp gap come before the form's own fields only when withDate is
        // true.
        if (withDate) {
            DateField(date, { date = it }, Modifier.fillMaxWidth())
            Spacer(Modifier.height(16.dp))
        }
        fields()
    }
}

/** A read-only field that opens a list to pick one option from; [empty] shows when there is none. */
@Composable
private fun <T> PickerField(
    options: List<T>,
    selected: T?,
    label: (T) -> String,
    empty: String,
    onSelected: (T) -> Unit,
) {
    // Each picker keeps its own dialog flag, so two pickers on one screen open independently.
    var open by remember { mutableStateOf(false) }
    // The field is read-only and its change callback does nothing, so its text comes only from
    // selected or from empty. A tap opens the dialog only when options is non-empty; with an empty
    // list the placeholder stays and nothing opens.
    FilledInputField(
        selected?.let(label) ?: empty,
        {},
        modifier = Modifier.fillMaxWidth(),
        readOnly = true,
        onClick = { if (options.isNotEmpty()) open = true },
    )
    // The dialog's confirm button only closes it. A choice is made by tapping an option, which
    // calls onSelected and then closes the dialog.
    if (open) {
        AlertDialog(
            onDismissRequest = { open = false },
            confirmButton = { TextButton(onClick = { open = false }) { Text("取消") } },
            text = {
                Column {
                    // There is one TextButton per option, in list order, each labelled with the
                    // same label function the field uses.
                    options.forEach { option ->
                        TextButton(onClick = { onSelected(option); open = false }) { Text(label(option)) }
                    }
                }
            },
        )
    }
}

/**
 * Puts a 16dp spacer above the label, so screens can stack LabeledFields without adding their own
 * gaps.
 */
@Composable
private fun LabeledField(
    label: String,
    value: String,
    keyboard: KeyboardOptions = KeyboardOptions.Default,
    onChange: (String) -> Unit,
) {
    Spacer(Modifier.height(16.dp))
    FieldLabel(label); FilledInputField(value, onChange, modifier = Modifier.fillMaxWidth(), keyboard = keyboard)
}

/**
 * The egg-sale form has two kinds of input. Category, unit and settlement are enum selections with
 * defaults; quantity, price and customer are free text parsed only at build time.
 */
@Composable
fun SellEggsScreen(onBack: () -> Unit, viewModel: RecordFormViewModel = hiltViewModel()) {
    val motion = rememberMotionSpec()
    var category by remember { mutableStateOf(EggCategory.RED_SHELL) }
    var unit by remember { mutableStateOf(SellUnit.JIN) }
    var qty by remember { mutableStateOf("") }
    var price by remember { mutableStateOf("") }
    var settlement by remember { mutableStateOf(SettlementType.CASH) }
    var customer by remember { mutableStateOf("") }
    // Build runs only after validateSellEggs passes; the ?: fallbacks only matter if a parse still
    // fails. The amount is quantity × unit price in minor units, rounded. For example, 2.5 and a
    // parsed price of 350 give 875. A blank customer is stored as null.
    RecordForm(
        title = "卖鸡蛋",
        onBack = onBack,
        viewModel = viewModel,
        validate = { FormValidation.validateSellEggs(qty, price, settlement, customer) },
        build = { date ->
            val quantity = TimeUtil.parseDoubleInput(qty) ?: 0.0
            val priceMinor = TimeUtil.parseMinorFromYuanInput(price) ?: 0L
            viewModel.buildRecord(
                RecordType.SELL_EGGS, date,
                amountMinor = Math.round(quantity * priceMinor),
                eggCategory = category,
                sellUnit = unit,
                quantity = quantity,
                unitPriceMinor = priceMinor,
                settlement = settlement,
                customerName = customer.trim().ifBlank { null },
            )
        },
    ) {
        FieldLabel("蛋品类")
        // One pill for every EggCategory entry, labelled by eggCategoryLabel.
        PillSegmentedControl(EggCategory.entries, category, motion, ::eggCategoryLabel, { category = it }, Modifier.fillMaxWidth())
        Spacer(Modifier.height(16.dp))
        FieldLabel("单位")
        PillSegmentedControl(SellUnit.entries, unit, motion, ::sellUnitLabel, { unit = it }, Modifier.fillMaxWidth())
        LabeledField("数量", qty, InputKeyboard.Decimal) { qty = it }
        // The price label includes the current unit's label, so it changes when a different unit
        // is picked.
        LabeledField("单价（元/${sellUnitLabel(unit)}）", price, InputKeyboard.Decimal) { price = it }
        Spacer(Modifier.height(16.dp))
        FieldLabel("结算")
        // Only CASH and CREDIT are offered. The label lambda names CASH one way and every other
        // value as credit.
        PillSegmentedControl(
            listOf(SettlementType.CASH, SettlementType.CREDIT), settlement, motion,
            { if (it == SettlementType.CASH) "现结" else "赊账" }, { settlement = it }, Modifier.fillMaxWidth(),
        )
        // The customer text goes to validateSellEggs together with the settlement.
        LabeledField("客户（赊账必填）", customer) { customer = it }
    }
}

/**
 * The picker is labelled with each house's name and shows FormPlaceholders.SelectCoop when there
 * are no houses.
 */
@Composable
private fun HousePicker(houses: List<HenHouse>, selected: HenHouse?, onSelected: (HenHouse) -> Unit) {
    FieldLabel("鸡棚")
    PickerField(houses, selected, { it.name }, FormPlaceholders.SelectCoop, onSelected)
}

@Composable
fun RecordEggScreen(onBack: () -> Unit, viewModel: RecordFormViewModel = hiltViewModel()) {
    // Houses arrive from the view model. Since only houseId is stored, a picked house that
    // vanishes from the list falls back to the first house.
    val houses by viewModel.henHouses.collectAsStateWithLifecycle()
    var houseId by remember { mutableStateOf<String?>(null) }
    var count by remember { mutableStateOf("") }
    // Until a house is picked, the first one is preselected.
    val house = houses.find { it.id == houseId } ?: houses.firstOrNull()
    // Validation sees only whether a house exists and the count text. The record takes the house's
    // id and egg category, with the egg count parsed into flockQuantity.
    RecordForm(
        title = "记产蛋",
        onBack = onBack,
        viewModel = viewModel,
        validate = { FormValidation.validateRecordEgg(house != null, count) },
        build = { date ->
            viewModel.buildRecord(
                RecordType.EGG_PRODUCTION, date,
                henHouseId = house?.id,
                eggCategory = house?.eggCategory,
                flockQuantity = TimeUtil.parseIntInput(count),
            )
        },
    ) {
        // A pick stores only the id; the house is resolved again from the list on the next
        // composition.
        HousePicker(houses, house) { houseId = it.id }
        LabeledField("产蛋数（枚）", count, InputKeyboard.Integer) { count = it }
    }
}

/**
 * The feed-purchase form. Here the amount and quantity are parsed with no fallback, so each value
 * reaches buildRecord exactly as the parser returns it.
 */
@Composable
fun BuyFeedScreen(onBack: () -> Unit, viewModel: RecordFormViewModel = hiltViewModel()) {
    val motion = rememberMotionSpec()
    var feedType by remember { mutableStateOf(FeedType.SOYBEAN_MEAL) }
    var qty by remember { mutableStateOf("") }
    var amount by remember { mutableStateOf("") }
    RecordForm(
        title = "买饲料",
        onBack = onBack,
        viewModel = viewModel,
        validate = { FormValidation.validateBuyFeed(qty, amount) },
        build = { date ->
            viewModel.buildRecord(
                RecordType.BUY_FEED, date,
                amountMinor = TimeUtil.parseMinorFromYuanInput(amount),
                feedType = feedType,
                quantity = TimeUtil.parseDoubleInput(qty),
            )
        },
    ) {
        FieldLabel("种类")
        PillSegmentedControl(FeedType.entries, feedType, motion, ::feedTypeLabel, { feedType = it }, Modifier.fillMaxWidth())
        LabeledField("数量（斤）", qty, InputKeyboard.Decimal) { qty = it }
        LabeledField("金额（元）", amount, InputKeyboard.Decimal) { amount = it }
    }
}

/**
 * The medicine-purchase form records a trimmed item name and the parsed amount.
 */
@Composable
fun BuyMedicineScreen(onBack: () -> Unit, viewModel: RecordFormViewModel = hiltViewModel()) {
    var name by remember { mutableStateOf("") }
    var amount by remember { mutableStateOf("") }
    RecordForm(
        title = "买药品",
        onBack = onBack,
        viewModel = viewModel,
        validate = { FormValidation.validateBuyMedicine(name, amount) },
        build = { date ->
            viewModel.buildRecord(
                RecordType.BUY_MEDICINE, date,
                amountMinor = TimeUtil.parseMinorFromYuanInput(amount),
                itemName = name.trim(),
            )
        },
    ) {
        // This field is not a LabeledField, so it adds no spacer of its own and sits directly
        // under the date field's gap.
        FieldLabel("药品名称"); FilledInputField(name, { name = it }, modifier = Modifier.fillMaxWidth())
        LabeledField("金额（元）", amount, InputKeyboard.Decimal) { amount = it }
    }
}

/**
 * The flock-change form follows the same house fallback as RecordEggScreen. The change type
 * defaults to INCOMING and the head count goes into flockQuantity.
 */
@Composable
fun FlockChangeScreen(onBack: () -> Unit, viewModel: RecordFormViewModel = hiltViewModel()) {
    val motion = rememberMotionSpec()
    val houses by viewModel.henHouses.collectAsStateWithLifecycle()
    var houseId by remember { mutableStateOf<String?>(null) }
    var changeType by remember { mutableStateOf(FlockChangeType.INCOMING) }
    var qty by remember { mutableStateOf("") }
    val house = houses.find { it.id == houseId } ?: houses.firstOrNull()
    RecordForm(
        title = "鸡只变动",
        onBack = onBack,
        viewModel = viewModel,
        validate = { FormValidation.validateFlockChange(house != null, qty) },
        build = { date ->
            viewModel.buildRecord(
                RecordType.FLOCK_CHANGE, date,
                henHouseId = house?.id,
                flockChangeType = changeType,
                flockQuantity = TimeUtil.parseIntInput(qty),
            )
        },
    ) {
        HousePicker(houses, house) { houseId = it.id }
        Spacer(Modifier.height(16.dp))
        FieldLabel("类型")
        // The when has no else and is used as a value, so adding a FlockChangeType stops
        // compilation here until the new value gets a label.
        PillSegmentedControl(FlockChangeType.entries, changeType, motion, {
            when (it) {
                FlockChangeType.INCOMING -> "进鸡"
                FlockChangeType.DEATH -> "死淘"
                FlockChangeType.CULL -> "淘汰"
            }
        }, { changeType = it }, Modifier.fillMaxWidth())
        LabeledField("数量（只）", qty, InputKeyboard.Integer) { qty = it }
    }
}

/**
 * The other-expense form stores a trimmed purpose text as itemName alongside the parsed amount.
 */
@Composable
fun OtherExpenseScreen(onBack: () -> Unit, viewModel: RecordFormViewModel = hiltViewModel()) {
    var item by remember { mutableStateOf("") }
    var amount by remember { mutableStateOf("") }
    RecordForm(
        title = "其他支出",
        onBack = onBack,
        viewModel = viewModel,
        validate = { FormValidation.validateOtherExpense(item, amount) },
        build = { date ->
            viewModel.buildRecord(
                RecordType.OTHER_EXPENSE, date,
                amountMinor = TimeUtil.parseMinorFromYuanInput(amount),
                itemName = item.trim(),
            )
        },
    ) {
        FieldLabel("用途"); FilledInputField(item, { item = it }, modifier = Modifier.fillMaxWidth())
        LabeledField("金额（元）", amount, InputKeyboard.Decimal) { amount = it }
    }
}

/**
 * The egg-loss form puts the egg count into flockQuantity and stores a blank remark as null.
 */
@Composable
fun EggLossScreen(onBack: () -> Unit, viewModel: RecordFormViewModel = hiltViewModel()) {
    val motion = rememberMotionSpec()
    var category by remember { mutableStateOf(EggCategory.RED_SHELL) }
    var qty by remember { mutableStateOf("") }
    var remark by remember { mutableStateOf("") }
    RecordForm(
        title = "蛋损耗",
        onBack = onBack,
        viewModel = viewModel,
        validate = { FormValidation.validateEggLoss(qty) },
        build = { date ->
            viewModel.buildRecord(
                RecordType.EGG_LOSS, date,
                eggCategory = category,
                flockQuantity = TimeUtil.parseIntInput(qty),
                remark = remark.trim().ifBlank { null },
            )
        },
    ) {
        FieldLabel("蛋品类")
        PillSegmentedControl(EggCategory.entries, category, motion, ::eggCategoryLabel, { category = it }, Modifier.fillMaxWidth())
        LabeledField("数量（枚）", qty, InputKeyboard.Integer) { qty = it }
        LabeledField("备注", remark) { remark = it }
    }
}

/**
 * This form has no date field, so the record is dated today. Its footer note shows until a
 * validation hint replaces it.
 */
@Composable
fun PaymentReceivedScreen(onBack: () -> Unit, viewModel: RecordFormViewModel = hiltViewModel()) {
    val receivables by viewModel.receivables.collectAsStateWithLifecycle()
    var recordId by remember { mutableStateOf<String?>(null) }
    var amount by remember { mutableStateOf("") }
    // Same fallback as the house pickers: without a valid pick, the first open receivable is used.
    val receivable = receivables.find { it.recordId == recordId } ?: receivables.firstOrNull()
    // validatePayment gets the receivable's remaining minor amount, or 0 when there is none. The
    // saved record links back through parentRecordId to the credit sale it pays.
    RecordForm(
        title = "收到回款",
        onBack = onBack,
        viewModel = viewModel,
        validate = { FormValidation.validatePayment(receivable != null, amount, receivable?.remainingMinor ?: 0L) },
        build = { date ->
            viewModel.buildRecord(
                RecordType.PAYMENT_RECEIVED, date,
                amountMinor = TimeUtil.parseMinorFromYuanInput(amount),
                customerName = receivable?.customerName,
                parentRecordId = receivable?.recordId,
            )
        },
        footerHint = "部分回款可分多次登记，还清自动核销",
        withDate = false,
    ) {
        FieldLabel("赊账")
        // Each option shows the customer name and the remaining amount formatted by formatYuan,
        // for example "… · 待回款 20 元".
        PickerField(
            receivables, receivable,
            { "${it.customerName} · 待回款 ${TimeUtil.formatYuan(it.remainingMinor)} 元" },
            FormPlaceholders.NoReceivable,
        ) { recordId = it.recordId }
        LabeledField("回款金额（元）", amount, InputKeyboard.Decimal) { amount = it }
    }
}

/**
 * Adds a hen house rather than a ledger record. It has no date field and validates name, breed and
 * stock before building the HenHouse in onSave.
 */
@Composable
fun AddHenHouseScreen(onBack: () -> Unit, viewModel: RecordFormViewModel = hiltViewModel()) {
    val motion = rememberMotionSpec()
    val saveSuccess by viewModel.saveSuccess.collectAsStateWithLifecycle()
    var name by remember { mutableStateOf("") }
    var breed by remember { mutableStateOf("") }
    var category by remember { mutableStateOf(EggCategory.RED_SHELL) }
    var stock by remember { mutableStateOf("") }
    var hint by remember { mutableStateOf<String?>(null) }
    FormScaffold(
        title = "添加鸡棚",
        motion = motion,
        onBack = onBack,
        onSave = {
            val result = FormValidation.validateHenHouse(name, breed, stock)
            hint = result.hint
            if (result.isValid) {
                // One timestamp is read once and used for both createdAt and updatedAt, so a new
                // house starts with them equal. Unparseable stock falls back to 0.
                val now = TimeUtil.nowIso()
                viewModel.saveHenHouse(
                    HenHouse(
                        id = viewModel.newId(),
                        name = name.trim(),
                        breed = breed.trim(),
                        eggCategory = category,
                        stockCount = TimeUtil.parseIntInput(stock) ?: 0,
                        createdAt = now,
                        updatedAt = now,
                    ),
                )
            }
        },
        showSuccess = saveSuccess,
        onSuccessShown = viewModel::consumeSaveSuccess,
        footerHint = hint ?: "蛋品类从已有品类中选择，保持库存核算一致",
    ) {
        // The name field has no spacer above it, because it is the first field on this screen.
        FieldLabel("棚名"); FilledInputField(name, { name = it }, modifier = Modifier.fillMaxWidth())
        LabeledField("鸡品种", breed) { breed = it }
        Spacer(Modifier.height(16.dp))
        FieldLabel("蛋品类")
        PillSegmentedControl(EggCategory.entries, category, motion, ::eggCategoryLabel, { category = it }, Modifier.fillMaxWidth())
        LabeledField("存栏数（只）", stock, InputKeyboard.Integer) { stock = it }
    }
}
