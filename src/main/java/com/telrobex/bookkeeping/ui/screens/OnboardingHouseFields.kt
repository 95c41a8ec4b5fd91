/*
 * Renders the chicken-house section of onboarding, with labelled inputs for house name, breed, egg
 * category and flock size in head. Name, breed and stock are controlled strings whose edits go
 * straight to the caller's callbacks. The category is displayed from categoryLabel and chosen
 * elsewhere through onPickCategory. Nothing is remembered here, so the caller must feed each
 * changed value back in for a field to show the edit.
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
import androidx.compose.ui.unit.dp

import com.telrobex.bookkeeping.ui.components.FieldLabel
import com.telrobex.bookkeeping.ui.components.FilledInputField
import com.telrobex.bookkeeping.ui.components.InputKeyboard
import com.telrobex.bookkeeping.ui.theme.AppTypography

@Composable
internal fun OnboardingHouseFields(
    name: String,
    onNameChange: (String) -> Unit,
    breed: String,
    onBreedChange: (String) -> Unit,
    categoryLabel: String,
    onPickCategory: () -> Unit,
    stock: String,
    onStockChange: (String) -> Unit,
) {
    Column(
        Modifier.padding(16.dp),
    ) {
        Text("鸡舍信息", style = AppTypography.label)
        Spacer(Modifier.height(12.dp))
        FieldLabel("棚名")
        FilledInputField(name, onNameChange, Modifier.fillMaxWidth(), placeholder = "1号棚")
        Spacer(Modifier.height(14.dp))
        FieldLabel("鸡品种")
        FilledInputField(breed, onBreedChange, Modifier.fillMaxWidth(), placeholder = "海兰灰")
        Spacer(Modifier.height(14.dp))
        FieldLabel("蛋品类")
        // Read-only: the category is chosen through onPickCategory
        FilledInputField(
            value = categoryLabel, onValueChange = {}, modifier = Modifier.fillMaxWidth(),
            placeholder = "粉壳蛋", readOnly = true, onClick = onPickCategory, trailing = { Text("选择") },
        )
        Spacer(Modifier.height(14.dp))
        FieldLabel("存栏数（只）")
        // Stock gets the Integer keyboard but is still forwarded as a raw String, so turning it
        // into a head count is up to the owner of onStockChange.
        FilledInputField(
            stock,
            onStockChange,
            Modifier.fillMaxWidth(),
            placeholder = "5000",
            keyboard = InputKeyboard.Integer,
        )
    }
}
