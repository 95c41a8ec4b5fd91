/*
 * Shows a stocktake form for one egg category and lists past inventory adjustments below it. The
 * view model's flows supply the categories, dashboard counts, history, write permission and a
 * pending flag, while the entered fields live in remembered local state. The book count from the
 * dashboard is compared with the typed actual count, the user confirms the difference, and the
 * save runs through the view model. While an earlier save is pending, the inputs are hidden and
 * the button only retries that request without asking again. The save result either sets the
 * success overlay or passes an error message to FormScaffold.
 */
package com.telrobex.bookkeeping.ui.screens

import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import com.telrobex.bookkeeping.domain.model.InventoryKind
import com.telrobex.bookkeeping.ui.animation.rememberMotionSpec
import com.telrobex.bookkeeping.ui.components.FieldLabel
import com.telrobex.bookkeeping.ui.components.FilledInputField
import com.telrobex.bookkeeping.ui.components.InputKeyboard
import com.telrobex.bookkeeping.ui.theme.AppTypography
import com.telrobex.bookkeeping.ui.viewmodel.InventoryViewModel
import kotlinx.coroutines.launch

@Composable
fun InventoryStocktakeScreen(onBack: () -> Unit, viewModel: InventoryViewModel = hiltViewModel()) {
    val spec = rememberMotionSpec()
    val categories = viewModel.categories.collectAsStateWithLifecycle()
    val dashboard = viewModel.dashboard.collectAsStateWithLifecycle()
    val history = viewModel.history.collectAsStateWithLifecycle()
    val canWrite = viewModel.canWrite.collectAsStateWithLifecycle()
    val pending = viewModel.isPending.collectAsStateWithLifecycle()
    var categoryId by remember { mutableStateOf("") }
    var actual by remember { mutableStateOf("") }
    var reason by remember { mutableStateOf("") }
    val scope = rememberCoroutineScope()
    var saved by remember { mutableStateOf(false) }
    var saveError by remember { mutableStateOf<String?>(null) }
    LaunchedEffect(categories.value) {
        // When the categories change and the current id is not among them, the first category is
        // selected, or an empty id if there are none, which keeps the button disabled.
        if (categories.value.none { it.id == categoryId }) categoryId = categories.value.firstOrNull()?.id.orEmpty()
    }
    // The book count is 0 while the dashboard is null or has no entry for the category, and it may
    // be negative, which is flagged in the text below.
    val book = dashboard.value?.inventoryByCategory?.firstOrNull { it.categoryId == categoryId }?.count ?: 0
    val confirm = rememberInventoryConfirmation()
    // 待确认时仅按原请求重试，不再校验输入
    val enabled = canWrite.value && (pending.value || categoryId.isNotBlank() && actual.toIntOrNull() != null && actual.toInt() in 0..1_000_000_000 && reason.isNotBlank() && reason.length <= 500)
    FormScaffold(
        "库存盘点",
        spec,
        onBack,
        { scope.launch {
            // These values are read before the confirmation suspends, so edits made while the
            // dialog is open do not change the saved request.
            val savedCategoryId = categoryId
            // An unparseable count becomes 0 here. This can only happen on the pending path, since
            // otherwise enabled requires a parseable count.
            val savedActual = actual.toIntOrNull() ?: 0
            val savedReason = reason
            if (!pending.value) {
                // For example, a book count of 120 and an actual count of 100 show an adjustment
                // of -20.
                val message = "当前账面 $book 枚，实盘 $actual 枚，调整 ${(actual.toIntOrNull() ?: 0) - book} 枚。确认保存盘点？"
                if (!confirm(message)) return@launch
            }
            // Saved shows the success overlay and leaves; an error is shown under the form.
            when (val result = viewModel.save(savedCategoryId, book, savedActual, savedReason)) {
                FormSaveResult.Saved -> saved = true
                is FormSaveResult.Error -> saveError = result.message
                // NoAnimation leaves both saved and saveError as they are.
                FormSaveResult.NoAnimation -> {}
            }
        } },
        saved,
        { saved = false },
        enabled,
        saveError,
    ) {
        Text("盘点记录不可修改，错误请重新盘点。", style = AppTypography.caption)
        if (pending.value) Text("上次盘点结果待确认，将按原请求重试。", style = AppTypography.caption)
        if (!canWrite.value) Text("当前角色仅可查看库存与盘点历史。", style = AppTypography.caption)
        // The inputs appear only for a writable role with no pending save, so a retry cannot be
        // edited.
        if (!pending.value && canWrite.value) {
            EggCategorySegmentedControl(categories.value, categoryId, spec, { categoryId = it }, Modifier.fillMaxWidth())
            Text("当前账面库存 $book 枚${if (book < 0) "，待盘点" else ""}", style = AppTypography.bodyBold)
            FieldLabel("实际库存（枚）")
            FilledInputField(actual, { actual = it }, Modifier.fillMaxWidth(), "实际清点数量，允许为零", keyboard = InputKeyboard.Integer)
            FieldLabel("盘点原因")
            FilledInputField(reason, { reason = it }, Modifier.fillMaxWidth(), "请填写盘点原因")
        }
        Spacer(Modifier.height(20.dp))
        Text("库存调整历史", style = AppTypography.label)
        history.value.forEach { adjustment ->
            val label = categories.value.firstOrNull { it.id == adjustment.eggCategoryId }?.label ?: adjustment.eggCategoryId
            val kind = if (adjustment.kind == InventoryKind.SELL_ALL) "全部卖完换算校正" else "库存盘点"
            // Only status 1 reads as valid, and any other value is shown as revoked.
            Text("$label · $kind · ${if (adjustment.status == 1) "有效" else "已撤销"}", style = AppTypography.bodyBold)
            // The linked sale line is appended only when recordUid is not blank.
            Text("${adjustment.beforeCount} → ${adjustment.afterCount} 枚，差额 ${adjustment.delta} 枚\n${adjustment.reason}\n${adjustment.createdAt} · 操作人 ${adjustment.actorId}${if (adjustment.recordUid.isBlank()) "" else "\n关联销售 ${adjustment.recordUid}"}", style = AppTypography.caption)
            Spacer(Modifier.height(12.dp))
        }
    }
}
