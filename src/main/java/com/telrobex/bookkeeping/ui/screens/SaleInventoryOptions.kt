/*
 * Shows the sell-all switch and an optional field for the actual unit count, then a caption with
 * estimated stock, units to deduct and any hint. The caller owns sellAll and actualCount and gets
 * each change through the callbacks. The caption is built from the quantity converted at
 * unitsPerBox.
 */
package com.telrobex.bookkeeping.ui.screens

import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.material3.Switch
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import com.telrobex.bookkeeping.ui.components.FieldLabel
import com.telrobex.bookkeeping.ui.components.FilledInputField
import com.telrobex.bookkeeping.ui.components.InputKeyboard
import com.telrobex.bookkeeping.ui.theme.AppTypography
import java.math.BigDecimal
import java.math.RoundingMode

@Composable
fun SaleInventoryOptions(
    sellAll: Boolean,
    onSellAllChange: (Boolean) -> Unit,
    enabled: Boolean,
    actualCount: String,
    onActualCountChange: (String) -> Unit,
    estimatedCount: Int,
    quantity: String,
    unitsPerBox: Int
) {
    FieldLabel("本次全部卖完（当前蛋品类）")
    Switch(checked = sellAll, onCheckedChange = onSellAllChange, enabled = enabled)
    Text("仅用于当天已卖完全部现货，保存后该品类库存归零。", style = AppTypography.caption)
    Spacer(Modifier.height(12.dp))
    // The count field is hidden while selling all, so the deduction then always follows the
    // conversion.
    if (!sellAll) {
        FieldLabel("实际出库枚数（选填）")
        FilledInputField(
            value = actualCount,
            onValueChange = onActualCountChange,
            modifier = Modifier.fillMaxWidth(),
            placeholder = "留空按斤／箱换算估算",
            keyboard = InputKeyboard.Integer
        )
    }
    Spacer(Modifier.height(8.dp))
    // Rounds half up to whole units, e.g. "1.25" × 3 = 3.75 → "4". A blank or unparsable quantity
    // gives "0".
    val expectedUnits = quantity.toBigDecimalOrNull()?.multiply(BigDecimal(unitsPerBox))?.setScale(0, RoundingMode.HALF_UP)?.toPlainString() ?: "0"
    // Without sell-all, typed text wins as entered and is not validated; blank falls back to the
    // converted figure.
    val deductEstimate = when {
        sellAll -> expectedUnits
        else -> actualCount.ifBlank { expectedUnits }
    }
    val zeroHint = if (sellAll) {
        val dedAll = expectedUnits.toLongOrNull()
        // The correction is converted units minus estimated stock, e.g. 30 − 26 = 4. It is 0 if
        // the text doesn't fit a Long.
        val diff = if (dedAll != null) dedAll - estimatedCount else 0L
        "，保存后归零，换算校正 $diff 枚"
    } else {
        // A negative estimate adds the pending-stocktake hint.
        if (estimatedCount < 0) "，待盘点" else ""
    }
    Text(
        "估算库存 $estimatedCount 枚，预计出库 $deductEstimate 枚$zeroHint",
        style = AppTypography.caption
    )
    Spacer(Modifier.height(14.dp))
}
