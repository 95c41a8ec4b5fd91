/*
 * Renders the egg-conversion section of onboarding. It shows a heading, two integer-keyboard
 * inputs for eggs per box and eggs per jin, and a centered caption saying that sales by box or jin
 * are converted to single eggs when stock is deducted. The function keeps no state. Both values
 * arrive as strings, and every edit goes straight to the caller's callbacks, so parsing and
 * validation belong to the caller.
 */
package com.telrobex.bookkeeping.ui.screens

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp

import com.telrobex.bookkeeping.ui.components.FieldLabel
import com.telrobex.bookkeeping.ui.components.FilledInputField
import com.telrobex.bookkeeping.ui.components.InputKeyboard
import com.telrobex.bookkeeping.ui.theme.AppTypography

@Composable
internal fun OnboardingEggConversionFields(
    boxEggs: String, // 一箱几个
    onBoxEggsChange: (String) -> Unit,
    jinEggs: String, // 一斤几个
    onJinEggsChange: (String) -> Unit,
) {
    Column(
        Modifier.padding(16.dp),
    ) {
        Text("鸡蛋换算", style = AppTypography.label)
        Spacer(Modifier.height(12.dp))
        FieldLabel("一箱多少枚")
        // boxEggs is forwarded as a raw String and nothing here turns it into a number, so that is
        // left to whoever handles onBoxEggsChange.
        FilledInputField(boxEggs, onBoxEggsChange, Modifier.fillMaxWidth(), placeholder = "360", keyboard = InputKeyboard.Integer)
        Spacer(Modifier.height(14.dp))
        FieldLabel("一斤多少枚")
        FilledInputField(jinEggs, onJinEggsChange, Modifier.fillMaxWidth(), placeholder = "8", keyboard = InputKeyboard.Integer)
        Spacer(Modifier.height(8.dp))
        Text(
            text = "按箱/按斤卖蛋时，自动换算成枚扣库存",
            style = AppTypography.caption,
            textAlign = TextAlign.Center,
            modifier = Modifier.fillMaxWidth(),
        )
    }
}
