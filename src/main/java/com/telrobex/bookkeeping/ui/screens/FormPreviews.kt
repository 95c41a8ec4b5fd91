/*
 * Renders static previews of the bookkeeping entry forms, one composable per form, each wrapping
 * its fields in FormScaffold. Every preview gets a motion spec from rememberMotionSpec and hands
 * that one instance to the scaffold and to each PillSegmentedControl it builds. All callbacks are
 * empty lambdas and every field holds fixed sample text, so nothing a user taps or types changes
 * what is shown. Field groups follow one pattern: a FieldLabel, then a full-width input or pill
 * control, then a 16.dp Spacer before the next group.
 */
package com.telrobex.bookkeeping.ui.screens

import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

import com.telrobex.bookkeeping.data.mapper.eggCategoryLabel
import com.telrobex.bookkeeping.domain.model.EggCategory
import com.telrobex.bookkeeping.domain.model.FeedType
import com.telrobex.bookkeeping.domain.model.FlockChangeType
import com.telrobex.bookkeeping.domain.model.SellUnit
import com.telrobex.bookkeeping.domain.model.SettlementType
import com.telrobex.bookkeeping.ui.animation.rememberMotionSpec
import com.telrobex.bookkeeping.ui.components.FieldLabel
import com.telrobex.bookkeeping.ui.components.FilledInputField
import com.telrobex.bookkeeping.ui.components.PillSegmentedControl

/**
 * Shows the egg sale form filled with sample date, quantity, unit price, settlement and customer
 * values.
 */
@Composable fun SellEggsPreview() {
    // Remembered across recompositions, so the scaffold and pill controls in this preview share
    // one motion spec.
    val motion = rememberMotionSpec()
    FormScaffold(title = "卖鸡蛋", motion = motion, onBack = {}, onSave = {}, false, {}) {
        FieldLabel("日期"); FilledInputField("2026-10-10", {}, modifier = Modifier.fillMaxWidth())
        Spacer(Modifier.height(16.dp))
        FieldLabel("蛋品类")
        // Only the red and white shell categories are offered, and their labels come from the
        // shared eggCategoryLabel mapper instead of inline text, the same as in the egg loss
        // preview.
        PillSegmentedControl(listOf(EggCategory.RED_SHELL, EggCategory.WHITE_SHELL), EggCategory.RED_SHELL, motion, { eggCategoryLabel(it) }, {}, Modifier.fillMaxWidth())
        Spacer(Modifier.height(16.dp))
        FieldLabel("单位")
        // The label lambda tests only for JIN, so any SellUnit other than JIN would show the box
        // label.
        PillSegmentedControl(listOf(SellUnit.JIN, SellUnit.BOX), SellUnit.JIN, motion, { if (it == SellUnit.JIN) "斤" else "箱" }, {}, Modifier.fillMaxWidth())
        Spacer(Modifier.height(16.dp))
        FieldLabel("数量"); FilledInputField("1,250", {}, modifier = Modifier.fillMaxWidth())
        Spacer(Modifier.height(16.dp))
        FieldLabel("单价（元/斤）"); FilledInputField("4.6", {}, modifier = Modifier.fillMaxWidth())
        Spacer(Modifier.height(16.dp))
        FieldLabel("结算")
        // CREDIT is preselected, which fits the customer field below carrying a sample name.
        PillSegmentedControl(listOf(SettlementType.CASH, SettlementType.CREDIT), SettlementType.CREDIT, motion, { if (it == SettlementType.CASH) "现结" else "赊账" }, {}, Modifier.fillMaxWidth())
        Spacer(Modifier.height(16.dp))
        FieldLabel("客户（赊账必填）"); FilledInputField("王老板", {}, modifier = Modifier.fillMaxWidth())
    }
}

/**
 * Passes an empty content block, so the scaffold is rendered with no fields inside it.
 */
@Composable fun RecordEggPreview() {
    val motion = rememberMotionSpec()
    FormScaffold(title = "记产蛋", motion = motion, onBack = {}, onSave = {}, false, {}) { }
}

@Composable fun BuyFeedPreview() {
    val motion = rememberMotionSpec()
    FormScaffold(title = "买饲料", motion = motion, onBack = {}, onSave = {}, false, {}) {
        FieldLabel("日期"); FilledInputField("2026-10-10", {}, modifier = Modifier.fillMaxWidth())
        Spacer(Modifier.height(16.dp))
        FieldLabel("种类")
        // FeedType.entries supplies the options in enum declaration order, so reordering the enum
        // reorders the pills here.
        PillSegmentedControl(FeedType.entries, FeedType.SOYBEAN_MEAL, motion, {
            // The when is used as a value over an enum, so it must cover every FeedType; adding an
            // entry stops this from compiling until it gets a label.
            when (it) {
                FeedType.SOYBEAN_MEAL -> "豆粕"
                FeedType.CORN -> "玉米"
                FeedType.PREMIX -> "预混料"
                FeedType.OTHER -> "其他"
            }
        }, {}, Modifier.fillMaxWidth())
        Spacer(Modifier.height(16.dp))
        FieldLabel("数量（斤）"); FilledInputField("2,000", {}, modifier = Modifier.fillMaxWidth())
        Spacer(Modifier.height(16.dp))
        FieldLabel("金额（元）"); FilledInputField("5,600", {}, modifier = Modifier.fillMaxWidth())
    }
}

@Composable fun BuyMedicinePreview() {
    val motion = rememberMotionSpec()
    FormScaffold(title = "买药品", motion = motion, onBack = {}, onSave = {}, false, {}) { }
}

@Composable fun FlockChangePreview() {
    val motion = rememberMotionSpec()
    FormScaffold(title = "鸡只变动", motion = motion, onBack = {}, onSave = {}, false, {}) {
        FieldLabel("日期"); FilledInputField("2026-10-10", {}, modifier = Modifier.fillMaxWidth())
        Spacer(Modifier.height(16.dp))
        FieldLabel("鸡棚")
        // The shed field is read only, so its sample text cannot be edited in this preview.
        FilledInputField("2号棚", {}, modifier = Modifier.fillMaxWidth(), readOnly = true) {}
        Spacer(Modifier.height(16.dp))
        FieldLabel("类型")
        // Options follow FlockChangeType declaration order, and the exhaustive when below must be
        // extended whenever an entry is added.
        PillSegmentedControl(FlockChangeType.entries, FlockChangeType.DEATH, motion, {
            when (it) {
                FlockChangeType.INCOMING -> "进鸡"
                FlockChangeType.DEATH -> "死淘"
                FlockChangeType.CULL -> "淘汰"
            }
        }, {}, Modifier.fillMaxWidth())
        Spacer(Modifier.height(16.dp))
        FieldLabel("数量（只）"); FilledInputField("12", {}, modifier = Modifier.fillMaxWidth())
    }
}

@Composable fun OtherExpensePreview() {
    val motion = rememberMotionSpec()
    FormScaffold(title = "其他支出", motion = motion, onBack = {}, onSave = {}, false, {}) { }
}

/**
 * Reuses the two-category egg picker from the sale form, followed by a count field and a free-text
 * note.
 */
@Composable fun EggLossPreview() {
    val motion = rememberMotionSpec()
    FormScaffold(title = "蛋损耗", motion = motion, onBack = {}, onSave = {}, false, {}) {
        FieldLabel("日期"); FilledInputField("2026-10-10", {}, modifier = Modifier.fillMaxWidth())
        Spacer(Modifier.height(16.dp))
        FieldLabel("蛋品类")
        PillSegmentedControl(listOf(EggCategory.RED_SHELL, EggCategory.WHITE_SHELL), EggCategory.RED_SHELL, motion, { eggCategoryLabel(it) }, {}, Modifier.fillMaxWidth())
        Spacer(Modifier.height(16.dp))
        FieldLabel("数量（枚）"); FilledInputField("30", {}, modifier = Modifier.fillMaxWidth())
        Spacer(Modifier.height(16.dp))
        FieldLabel("备注"); FilledInputField("破损", {}, modifier = Modifier.fillMaxWidth())
    }
}

/**
 * footerHint is passed by name after the positional arguments; the content block is empty, so this
 * preview adds no fields beyond the hint.
 */
@Composable fun PaymentReceivedPreview() {
    val motion = rememberMotionSpec()
    FormScaffold(title = "收到回款", motion = motion, onBack = {}, onSave = {}, false, {}, footerHint = "部分回款可分多次登记，还清自动核销") { }
}

/**
 * Same shape as the payment preview: no fields, only a footerHint passed by name after the
 * positional arguments.
 */
@Composable fun AddHenHousePreview() {
    val motion = rememberMotionSpec()
    FormScaffold(title = "添加鸡棚", motion = motion, onBack = {}, onSave = {}, false, {}, footerHint = "蛋品类从已有品类中选择，保持库存核算一致") { }
}
