/*
 * Renders the conversion settings panel: a heading, then two editable rows for the per-box and
 * per-jin egg factors, split by a 1.dp divider line. Both values live as text in MutableState
 * owned by the caller, which reads and writes them; this function keeps no state of its own.
 */
package com.telrobex.bookkeeping.ui.screens

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

import com.telrobex.bookkeeping.ui.theme.AppColors
import com.telrobex.bookkeeping.ui.theme.AppTypography

@Composable
fun SettingsColumn(boxText: MutableState<String>, jinText: MutableState<String>) {
    Column(modifier = Modifier.padding(16.dp), verticalArrangement = Arrangement.Top, horizontalAlignment = Alignment.Start) {
        Text("换算设置", style = AppTypography.label)

        // Each edit goes straight back into boxText through the callback, so the caller holds the
        // only copy; nothing is parsed or checked here.
        SettingRow(
            "一箱折多少枚蛋",
            boxText.value,
            { boxText.value = it }
        )

        // 分割线
        Box(
            modifier = Modifier
                .fillMaxWidth()
                .height(1.dp)
                .background(AppColors.Border)
        )

        // Same pattern as the box row, but it writes into jinText.
        SettingRow(
            "一斤折多少枚蛋",
            jinText.value,
            { jinText.value = it }
        )
    }
}
