/*
 * Renders static versions of the bookkeeping entry forms. Each form is wrapped in FormScaffold
 * with a title, the caller's MotionSpec, a no-op back handler and a save handler that only returns
 * FormSaveResult.NoAnimation. Every input gets a fixed value and an empty change callback, so
 * edits are dropped and nothing is ever saved. Inside each scaffold the body repeats the same
 * pattern of FieldLabel, then an input, then a 14dp Spacer. Today's date from TimeUtil.todayIso()
 * is the only value that varies between runs. The functions share no state and can be called in
 * any order.
 */
package com.telrobex.bookkeeping.ui.screens

import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import com.telrobex.bookkeeping.domain.model.FeedType
import com.telrobex.bookkeeping.domain.model.FlockChangeType
import com.telrobex.bookkeeping.domain.model.SellUnit
import com.telrobex.bookkeeping.domain.model.SettlementType
import com.telrobex.bookkeeping.ui.animation.MotionSpec
import com.telrobex.bookkeeping.ui.components.FieldLabel
import com.telrobex.bookkeeping.ui.components.FilledInputField
import com.telrobex.bookkeeping.ui.components.InputKeyboard
import com.telrobex.bookkeeping.ui.components.PillSegmentedControl
import com.telrobex.bookkeeping.ui.util.TimeUtil

// 各记账表单的空状态预览

@Composable
fun SellEggsEmptyPreview(motion: MotionSpec) {
    // The unnamed false is bound by position right after onSave, so it must stay in that slot;
    // ConversionSettingsEmptyPreview omits it and gets FormScaffold's default instead.
    FormScaffold(
        title = "卖鸡蛋",
        motion = motion,
        onBack = {},
        onSave = { FormSaveResult.NoAnimation },
        false,
    ) {
        FieldLabel("日期")
        // The date is the only prefilled field, so the preview shows the current day each time it
        // is composed, while the other fields start empty with placeholders.
        FilledInputField(TimeUtil.todayIso(), {}, Modifier.fillMaxWidth())
        Spacer(Modifier.height(14.dp))
        FieldLabel("蛋品类")
        // RED_SHELL is passed as a literal id, and EggLossEmptyPreview passes the same literal, so
        // both previews start with the same category selected.
        EggCategorySegmentedControl(
            categories = previewEggCategories(),
            selectedId = "RED_SHELL",
            motion = motion,
            onSelected = {},
            modifier = Modifier.fillMaxWidth(),
        )
        Spacer(Modifier.height(14.dp))
        FieldLabel("单位")
        // The label lambda checks only for JIN, so any other unit (here only BOX) is shown as 箱.
        PillSegmentedControl(
            items = listOf(SellUnit.JIN, SellUnit.BOX),
            selected = SellUnit.JIN,
            motion = motion,
            label = { if (it == SellUnit.JIN) "斤" else "箱" },
            onSelected = {},
            modifier = Modifier.fillMaxWidth(),
        )
        Spacer(Modifier.height(14.dp))
        FieldLabel("数量")
        // Quantity and unit price use the Decimal keyboard because weights in jin and prices in
        // yuan can be fractional; counts of birds and eggs further down use Integer instead.
        FilledInputField("", {}, Modifier.fillMaxWidth(), placeholder = "请输入数量", keyboard = InputKeyboard.Decimal)
        Spacer(Modifier.height(14.dp))
        FieldLabel("单价（元/斤）")
        FilledInputField("", {}, Modifier.fillMaxWidth(), placeholder = "请输入单价", keyboard = InputKeyboard.Decimal)
        Spacer(Modifier.height(14.dp))
        FieldLabel("结算")
        // As with the unit control, only CASH is tested by name, so every other settlement type,
        // here CREDIT, reads 赊账.
        PillSegmentedControl(
            items = listOf(SettlementType.CASH, SettlementType.CREDIT),
            selected = SettlementType.CASH,
            motion = motion,
            label = { if (it == SettlementType.CASH) "现结" else "赊账" },
            onSelected = {},
            modifier = Modifier.fillMaxWidth(),
        )
        Spacer(Modifier.height(14.dp))
        // The label marks the customer as required for credit, but the preview leaves it empty
        // with an optional placeholder because CASH is the selection above.
        FieldLabel("客户（赊账必填）")
        FilledInputField("", {}, Modifier.fillMaxWidth(), placeholder = "选填")
    }
}

@Composable
fun RecordEggEmptyPreview(motion: MotionSpec) {
    FormScaffold(
        title = "记产蛋",
        motion = motion,
        onBack = {},
        onSave = { FormSaveResult.NoAnimation },
        false,
    ) {
        FieldLabel("日期")
        FilledInputField(TimeUtil.todayIso(), {}, Modifier.fillMaxWidth())
        Spacer(Modifier.height(14.dp))
        FieldLabel("鸡蛋产量（分品类填写，与哺乳鸡无关）")
        // The placeholder shows the expected free-text format, with baskets and jin for several
        // egg categories in one line, instead of separate numeric fields per category.
        FilledInputField("", {}, Modifier.fillMaxWidth(), placeholder = "红壳蛋 2 筐 8 斤 + 白壳蛋 5 斤", helper = "（补充 备注）")
        Spacer(Modifier.height(14.dp))
        FieldLabel("耗料总量（斤，0 可不填）")
        // The placeholder shows 0 because the label allows a zero feed amount to be left blank.
        FilledInputField("", {}, Modifier.fillMaxWidth(), placeholder = "0", keyboard = InputKeyboard.Decimal)
        Spacer(Modifier.height(14.dp))
        FieldLabel("备注（选填）")
        FilledInputField("", {}, Modifier.fillMaxWidth(), placeholder = "选填")
    }
}

@Composable
fun BuyFeedEmptyPreview(motion: MotionSpec) {
    FormScaffold(
        title = "买饲料",
        motion = motion,
        onBack = {},
        onSave = { FormSaveResult.NoAnimation },
        false,
    ) {
        FieldLabel("日期")
        FilledInputField(TimeUtil.todayIso(), {}, Modifier.fillMaxWidth())
        Spacer(Modifier.height(14.dp))
        FieldLabel("种类")
        // FeedType.entries keeps the enum's declaration order, and the when in label covers each
        // constant without an else, so a new FeedType constant stops this from compiling until it
        // gets a label.
        PillSegmentedControl(
            items = FeedType.entries,
            selected = FeedType.SOYBEAN_MEAL,
            motion = motion,
            label = { when (it) { FeedType.SOYBEAN_MEAL -> "豆粕"; FeedType.CORN -> "玉米"; FeedType.PREMIX -> "预混料"; FeedType.OTHER -> "其他" } },
            onSelected = {},
            modifier = Modifier.fillMaxWidth(),
        )
        Spacer(Modifier.height(14.dp))
        FieldLabel("数量（斤）")
        FilledInputField("", {}, Modifier.fillMaxWidth(), placeholder = "请输入数量", keyboard = InputKeyboard.Decimal)
        Spacer(Modifier.height(14.dp))
        FieldLabel("金额（元）")
        FilledInputField("", {}, Modifier.fillMaxWidth(), placeholder = "请输入金额", keyboard = InputKeyboard.Decimal)
    }
}

@Composable
fun BuyMedicineEmptyPreview(motion: MotionSpec) {
    FormScaffold(
        title = "买药品",
        motion = motion,
        onBack = {},
        onSave = { FormSaveResult.NoAnimation },
        false,
    ) {
        FieldLabel("日期")
        FilledInputField(TimeUtil.todayIso(), {}, Modifier.fillMaxWidth())
        Spacer(Modifier.height(14.dp))
        FieldLabel("药品名")
        // The placeholder gives a sample medicine name, since this field takes free text rather
        // than a choice from a list.
        FilledInputField("", {}, Modifier.fillMaxWidth(), placeholder = "例：霉清")
        Spacer(Modifier.height(14.dp))
        FieldLabel("金额（元）")
        FilledInputField("", {}, Modifier.fillMaxWidth(), placeholder = "请输入金额", keyboard = InputKeyboard.Decimal)
    }
}

@Composable
fun FlockChangeEmptyPreview(motion: MotionSpec) {
    FormScaffold(
        title = "鸡只变动",
        motion = motion,
        onBack = {},
        onSave = { FormSaveResult.NoAnimation },
        false,
    ) {
        FieldLabel("日期")
        FilledInputField(TimeUtil.todayIso(), {}, Modifier.fillMaxWidth())
        Spacer(Modifier.height(14.dp))
        FieldLabel("鸡棚")
        // readOnly together with the chevron marks this as a picker rather than a typed field;
        // with an empty value the placeholder asks the user to choose a shed.
        FilledInputField("", {}, Modifier.fillMaxWidth(), placeholder = "请选择鸡棚", readOnly = true, trailingIcon = { PickerChevronIcon(true) })
        Spacer(Modifier.height(14.dp))
        FieldLabel("类型")
        // The when over FlockChangeType is exhaustive in the same way as the feed label, and DEATH
        // is preselected even though it is not the first entry.
        PillSegmentedControl(
            items = FlockChangeType.entries,
            selected = FlockChangeType.DEATH,
            motion = motion,
            label = { when (it) { FlockChangeType.INCOMING -> "进鸡"; FlockChangeType.DEATH -> "死淘"; FlockChangeType.CULL -> "淘汰" } },
            onSelected = {},
            modifier = Modifier.fillMaxWidth(),
        )
        Spacer(Modifier.height(14.dp))
        FieldLabel("数量（只）")
        // Birds are counted whole, so this uses the Integer keyboard rather than Decimal.
        FilledInputField("", {}, Modifier.fillMaxWidth(), placeholder = "请输入数量", keyboard = InputKeyboard.Integer)
    }
}

@Composable
fun OtherExpenseEmptyPreview(motion: MotionSpec) {
    FormScaffold(
        title = "其他支出",
        motion = motion,
        onBack = {},
        onSave = { FormSaveResult.NoAnimation },
        false,
    ) {
        FieldLabel("日期")
        FilledInputField(TimeUtil.todayIso(), {}, Modifier.fillMaxWidth())
        Spacer(Modifier.height(14.dp))
        FieldLabel("用途")
        // The placeholder lists sample purposes separated by a slash, because this free-text field
        // covers any expense without its own form.
        FilledInputField("", {}, Modifier.fillMaxWidth(), placeholder = "例：电费 / 修棚")
        Spacer(Modifier.height(14.dp))
        FieldLabel("金额（元）")
        FilledInputField("", {}, Modifier.fillMaxWidth(), placeholder = "请输入金额", keyboard = InputKeyboard.Decimal)
    }
}

@Composable
fun EggLossEmptyPreview(motion: MotionSpec) {
    FormScaffold(
        title = "蛋损耗",
        motion = motion,
        onBack = {},
        onSave = { FormSaveResult.NoAnimation },
        false,
    ) {
        FieldLabel("日期")
        FilledInputField(TimeUtil.todayIso(), {}, Modifier.fillMaxWidth())
        Spacer(Modifier.height(14.dp))
        FieldLabel("蛋品类")
        EggCategorySegmentedControl(
            categories = previewEggCategories(),
            selectedId = "RED_SHELL",
            motion = motion,
            onSelected = {},
            modifier = Modifier.fillMaxWidth(),
        )
        Spacer(Modifier.height(14.dp))
        FieldLabel("数量（枚）")
        // Lost eggs are counted one by one (枚), so this uses the Integer keyboard even though
        // sales above are entered in jin or boxes.
        FilledInputField("", {}, Modifier.fillMaxWidth(), placeholder = "请输入数量", keyboard = InputKeyboard.Integer)
        Spacer(Modifier.height(14.dp))
        FieldLabel("备注")
        FilledInputField("", {}, Modifier.fillMaxWidth(), placeholder = "选填")
    }
}

@Composable
fun PaymentReceivedEmptyPreview(motion: MotionSpec) {
    // footerHint is passed by name after the positional false, and it tells the user that partial
    // repayments can be logged several times and the debt is settled once paid in full.
    FormScaffold(
        title = "收到回款",
        motion = motion,
        onBack = {},
        onSave = { FormSaveResult.NoAnimation },
        false,
        footerHint = "部分回款可分多次登记，还清自动核销",
    ) {
        FieldLabel("客户")
        // The customer field uses the same read-only picker pattern as the shed field in
        // FlockChangeEmptyPreview.
        FilledInputField("", {}, Modifier.fillMaxWidth(), placeholder = "请选择客户", readOnly = true, trailingIcon = { PickerChevronIcon(true) })
        Spacer(Modifier.height(14.dp))
        FieldLabel("回款金额（元）")
        FilledInputField("", {}, Modifier.fillMaxWidth(), placeholder = "请输入金额", keyboard = InputKeyboard.Decimal)
    }
}

@Composable
fun AddHenHouseEmptyPreview(motion: MotionSpec) {
    // The hint's defaults of 360 per box and 8 per jin are the values prefilled in
    // ConversionSettingsEmptyPreview, which makes one box 360 / 8 = 45 jin, so the two texts
    // should change together.
    FormScaffold(
        title = "添加鸡棚",
        motion = motion,
        onBack = {},
        onSave = { FormSaveResult.NoAnimation },
        false,
        footerHint = "箱/斤换算请在「我的 → 换算设置」按蛋品类管理；新建品类默认 360 枚/箱、8 枚/斤",
    ) {
        FieldLabel("鸡棚名")
        FilledInputField("", {}, Modifier.fillMaxWidth(), placeholder = "例：1号棚")
    }
}

@Composable
fun ConversionSettingsEmptyPreview(motion: MotionSpec) {
    // Unlike the other forms, this call passes neither the positional false nor a footerHint, so
    // both take FormScaffold's defaults.
    FormScaffold(
        title = "换算设置",
        motion = motion,
        onBack = {},
        onSave = { FormSaveResult.NoAnimation },
    ) {
        FieldLabel("红壳蛋")
        // The per-category values are prefilled as text rather than shown as placeholders, because
        // they are existing defaults the user edits, not blanks to fill in.
        FilledInputField("360", {}, Modifier.fillMaxWidth(), keyboard = InputKeyboard.Integer)
        // The 6dp gap keeps the unit caption close to the field above it, while the 12dp gap below
        // separates it from the next setting.
        Spacer(Modifier.height(6.dp))
        FieldLabel("枚/箱")
        Spacer(Modifier.height(12.dp))
        FieldLabel("枚/斤（默认）")
        FilledInputField("8", {}, Modifier.fillMaxWidth(), keyboard = InputKeyboard.Integer)
        Spacer(Modifier.height(6.dp))
        FieldLabel("鸡蛋退货斤 → 折枚")
    }
}
