/*
 * Compose settings screens for managing hen houses, editing per-category egg conversion factors
 * and clearing the local cache in two steps. Each public screen collects state flows from
 * SettingsViewModel and hands plain values and method references to a Content composable, which
 * keeps only transient dialog state in remember. A delete request travels from a list row into
 * selectedHouse, through HenHouseDeleteDialogs, to onDeleteHouse, whose result callback may set a
 * blocking message. Conversion edits are held as text per category and sent to the view model on
 * each keystroke, but only when both fields parse as positive integers.
 */
package com.telrobex.bookkeeping.ui.screens

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.navigationBarsPadding
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.AlertDialog
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import com.telrobex.bookkeeping.domain.model.EggCategoryOption
import com.telrobex.bookkeeping.domain.model.HenHouse
import com.telrobex.bookkeeping.domain.model.henHouseDeleteErrorMessage
import com.telrobex.bookkeeping.domain.repository.SyncStatus
import com.telrobex.bookkeeping.ui.animation.MotionSpec
import com.telrobex.bookkeeping.ui.animation.rememberMotionSpec
import com.telrobex.bookkeeping.ui.components.AppScreenBackground
import com.telrobex.bookkeeping.ui.components.BorderedCard
import com.telrobex.bookkeeping.ui.components.FilledInputField
import com.telrobex.bookkeeping.ui.components.HenHouseDeleteDialogs
import com.telrobex.bookkeeping.ui.components.InputKeyboard
import com.telrobex.bookkeeping.ui.components.PrimarySaveButton
import com.telrobex.bookkeeping.ui.components.WhiteTopBar
import com.telrobex.bookkeeping.ui.theme.AppColors
import com.telrobex.bookkeeping.ui.theme.AppDimens
import com.telrobex.bookkeeping.ui.theme.AppTypography
import com.telrobex.bookkeeping.ui.util.TimeUtil
import com.telrobex.bookkeeping.ui.viewmodel.SettingsViewModel

@Composable
fun HenHouseManagementScreen(
    onBack: () -> Unit,
    onAddHouse: () -> Unit,
    onEditHouse: (String) -> Unit,
    model: SettingsViewModel = hiltViewModel()
) {
    // Collected with the lifecycle, so the list is only observed while the screen is at least
    // started; each new list recomposes the content below.
    val houses by model.henHouses.collectAsStateWithLifecycle()
    // deleteHenHouse is passed as a method reference whose second argument is the callback that
    // receives the delete Result.
    HenHouseManagementContent(
        onBack = onBack,
        onAddHouse = onAddHouse,
        onEditHouse = onEditHouse,
        houses = houses,
        onDeleteHouse = model::deleteHenHouse
    )
}

@Composable
fun HenHouseManagementContent(
    onBack: () -> Unit,
    onAddHouse: () -> Unit,
    onEditHouse: (String) -> Unit,
    houses: List<HenHouse>,
    onDeleteHouse: (String, (Result<Unit>) -> Unit) -> Unit
) {
    val spec = rememberMotionSpec()
    // A non-null value means a delete confirmation is pending; it supplies the name that
    // HenHouseDeleteDialogs shows.
    var selectedHouse by remember { mutableStateOf<HenHouse?>(null) }
    // A non-null value is the message for a blocked delete. It is independent of selectedHouse, so
    // it can be shown after the confirmation has closed.
    var deleteErrorMessage by remember { mutableStateOf<String?>(null) }
    AppScreenBackground {
        HenHouseManagementList(
            onBack = onBack,
            spec = spec,
            houses = houses,
            onAddHouse = onAddHouse,
            onEditHouse = onEditHouse,
            onRequestDelete = { selectedHouse = it }
        )
    }
    // Placed outside AppScreenBackground and driven only by the two state values above.
    // onRequestDelete sets selectedHouse, and the three callbacks here are the only other places
    // that change these values.
    HenHouseDeleteDialogs(
        pendingHouseName = selectedHouse?.name,
        blockedMessage = deleteErrorMessage,
        onDismissConfirm = { selectedHouse = null },
        onConfirmDelete = {
            selectedHouse?.let { house ->
                selectedHouse = null
                // selectedHouse is cleared before the call so the confirmation closes at once; the
                // house is already held in the let parameter. A success sets nothing here, and a
                // failure sets the message shown until onDismissBlocked.
                onDeleteHouse(house.id) { result ->
                    result.onFailure { deleteErrorMessage = henHouseDeleteErrorMessage(it) }
                }
            }
        },
        onDismissBlocked = { deleteErrorMessage = null }
    )
}

/**
 * Stateless list. Edit passes only the house id, while delete passes the whole HenHouse so its
 * name can be shown in the confirmation.
 */
@Composable
private fun HenHouseManagementList(
    onBack: () -> Unit,
    spec: MotionSpec,
    houses: List<HenHouse>,
    onAddHouse: () -> Unit,
    onEditHouse: (String) -> Unit,
    onRequestDelete: (HenHouse) -> Unit
) {
    // Keeps the content above the system navigation bar. Only the inner column scrolls, so the top
    // bar stays fixed.
    Column(Modifier.fillMaxSize().navigationBarsPadding()) {
        WhiteTopBar("鸡棚管理", onBack)
        Column(
            Modifier
                .verticalScroll(rememberScrollState())
                .padding(horizontal = AppDimens.ScreenHorizontal)
                .padding(top = 10.dp, bottom = 16.dp)
        ) {
            BorderedCard(Modifier.fillMaxWidth(), motion = spec) {
                Column(Modifier.padding(horizontal = 16.dp, vertical = 4.dp)) {
                    // One row per house with no key. An empty list leaves the card showing only
                    // its padding.
                    houses.forEach { house ->
                        Row(Modifier.fillMaxWidth().padding(vertical = 12.dp), verticalAlignment = Alignment.CenterVertically) {
                            Column(Modifier.weight(1f)) {
                                Text(house.name, style = AppTypography.bodyMedium)
                                // The subtitle joins the breed and the stock count formatted by
                                // TimeUtil.formatInt, followed by the unit 只.
                                Text("${house.breed} · ${TimeUtil.formatInt(house.stockCount)}只", style = AppTypography.caption)
                            }
                            // clickable comes before padding, so the 8dp padding is part of the
                            // tap target.
                            Text("编辑", Modifier.clickable { onEditHouse(house.id) }.padding(8.dp), style = AppTypography.body.copy(color = AppColors.Primary))
                            Text("删除", Modifier.clickable { onRequestDelete(house) }.padding(8.dp), style = AppTypography.body.copy(color = AppColors.DangerRed))
                        }
                    }
                }
            }
            Spacer(Modifier.height(12.dp))
            // Adding a house is delegated entirely to onAddHouse; this screen does not change the
            // list itself.
            PrimarySaveButton("添加鸡棚", spec, modifier = Modifier.fillMaxWidth(), onClick = onAddHouse)
        }
    }
}

@Composable
fun ConversionSettingsScreen(
    onBack: () -> Unit,
    model: SettingsViewModel = hiltViewModel()
) {
    val categories by model.eggCategories.collectAsStateWithLifecycle()
    // Only the sync status is read here, to decide the flag passed below.
    val syncStatus by model.syncStatus.collectAsStateWithLifecycle()
    // syncComingSoon is true only when the status equals SyncStatus.COMING_SOON.
    ConversionSettingsContent(
        onBack = onBack,
        eggCategories = categories,
        onUpdateCategoryConversion = model::updateCategoryConversion,
        onClearAllData = model::clearAllData,
        syncComingSoon = syncStatus == SyncStatus.COMING_SOON
    )
}

@Composable
fun ConversionSettingsContent(
    onBack: () -> Unit,
    eggCategories: List<EggCategoryOption>,
    onUpdateCategoryConversion: (String, Int, Int) -> Unit,
    onClearAllData: () -> Unit,
    syncComingSoon: Boolean
) {
    val spec = rememberMotionSpec()
    var showClearConfirm by remember { mutableStateOf(false) }
    // Holds 0 or 1: 0 is the first confirmation and 1 is the second.
    var clearConfirmStep by remember { mutableStateOf(0) }
    AppScreenBackground {
        Column(Modifier.fillMaxSize().navigationBarsPadding()) {
            WhiteTopBar("换算设置", onBack)
            Column(
                Modifier
                    .verticalScroll(rememberScrollState())
                    .padding(horizontal = AppDimens.ScreenHorizontal)
                    .padding(top = 10.dp, bottom = 16.dp)
            ) {
                BorderedCard(Modifier.fillMaxWidth(), motion = spec) {
                    // One block per category. An empty list leaves the card empty. The card holds
                    // its content in a Box, so the blocks need a Column to stack.
                    Column(Modifier.padding(16.dp)) {
                        eggCategories.forEach { option ->
                            CategoryConversionBlock(option, onUpdateCategoryConversion)
                        }
                    }
                }

                Spacer(Modifier.height(12.dp))
                BorderedCard(Modifier.fillMaxWidth(), motion = spec) {
                    // The step is reset to 0 before the dialog opens, so each prompt starts at the
                    // first confirmation.
                    ClearCacheCardContent(
                        syncComingSoon = syncComingSoon,
                        spec = spec,
                        onPromptClearCache = {
                            clearConfirmStep = 0
                            showClearConfirm = true
                        }
                    )
                }
            }
        }
    }
    // Dismissing or cancelling at either step closes the dialog and resets the step.
    // onClearAllData runs only when confirm is tapped while the step is 1.
    if (showClearConfirm) {
        // Clearing requires two confirmations: the first tap advances the step, the second clears.
        AlertDialog(
            onDismissRequest = { showClearConfirm = false; clearConfirmStep = 0 },
            confirmButton = {
                TextButton(onClick = {
                    if (clearConfirmStep == 0) clearConfirmStep = 1 else { onClearAllData(); showClearConfirm = false; clearConfirmStep = 0 }
                }) { Text(if (clearConfirmStep == 0) "确认清除" else "再次确认清除") }
            },
            dismissButton = { TextButton(onClick = { showClearConfirm = false; clearConfirmStep = 0 }) { Text("取消") } },
            title = { Text(if (clearConfirmStep == 0) "清除本机缓存？" else "再次确认") },
            text = { Text(if (clearConfirmStep == 0) "仅清除本机云端缓存并重新加载，不删除云端账本和旧版本机账本。" else "确定重新加载云端数据吗？") }
        )
    }
}

/**
 * Emits its children straight into the caller's layout with no container of its own, so it depends
 * on the enclosing Column to stack the title and both rows.
 */
@Composable
internal fun CategoryConversionBlock(
    option: EggCategoryOption,
    onUpdateCategoryConversion: (String, Int, Int) -> Unit
) {
    // Keyed on the stored value. When a save flows back through eggCategories with a new
    // eggsPerBox, the text is re-created from it. Example: typing "36" saves 36, the key changes
    // and the text becomes "36" again. Clearing the field saves nothing, so the key stays the same
    // and the field stays empty.
    var boxText by remember(option.id, option.eggsPerBox) {
        mutableStateOf(option.eggsPerBox.toString())
    }
    // Works the same way for eggsPerJin, so each field resets only when its own stored value or
    // the category changes.
    var jinText by remember(option.id, option.eggsPerJin) {
        mutableStateOf(option.eggsPerJin.toString())
    }

    // Saves only when both values are positive integers.
    fun persistIfValid() {
        // Example: "0", "-5", "" or "abc" each return early, and so does a number too large for
        // Int, because toIntOrNull gives null. "12" passes as 12.
        val boxCount = boxText.toIntOrNull()?.takeIf { it > 0 } ?: return
        val jinCount = jinText.toIntOrNull()?.takeIf { it > 0 } ?: return
        // Called on every valid keystroke, so typing 360 digit by digit saves 3, then 36, then
        // 360. Both values are always sent together.
        onUpdateCategoryConversion(option.id, boxCount, jinCount)
    }

    Text(option.label, style = AppTypography.bodyBold)
    // The placeholder only appears while the field is empty; it is not saved.
    ConversionSettingRow(
        label = "一箱折多少枚蛋",
        value = boxText,
        placeholder = "360",
        onValueChange = {
            boxText = it
            persistIfValid()
        }
    )
    ConversionSettingRow(
        label = "一斤折多少枚蛋",
        value = jinText,
        placeholder = "8",
        onValueChange = {
            jinText = it
            persistIfValid()
        }
    )
}

@Composable
private fun ConversionSettingRow(
    label: String,
    value: String,
    placeholder: String,
    onValueChange: (String) -> Unit
) {
    Row(
        Modifier.fillMaxWidth().padding(vertical = 12.dp),
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.CenterVertically
    ) {
        // The field is sized to 28% of the row width and the weighted label takes the rest.
        Text(label, Modifier.weight(1f), style = AppTypography.body)
        FilledInputField(
            value = value,
            onValueChange = onValueChange,
            modifier = Modifier.fillMaxWidth(0.28f),
            placeholder = placeholder,
            keyboard = InputKeyboard.Integer
        )
    }
}
