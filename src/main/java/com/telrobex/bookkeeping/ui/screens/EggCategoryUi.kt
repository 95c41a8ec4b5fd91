/*
 * Compose UI for choosing an egg category: a segmented pill control for inline switching, and a
 * dialog that lists categories and holds a nested form for adding one. Both take the category list
 * from the caller and report choices through callbacks without storing categories themselves. The
 * dialog keeps only local state: whether the add form is open and the text typed into it.
 */
package com.telrobex.bookkeeping.ui.screens

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.AlertDialog
import androidx.compose.material3.OutlinedTextField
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

import com.telrobex.bookkeeping.data.mapper.eggCategoryLabel
import com.telrobex.bookkeeping.domain.model.EggCategories
import com.telrobex.bookkeeping.domain.model.EggCategoryOption
import com.telrobex.bookkeeping.ui.animation.MotionSpec
import com.telrobex.bookkeeping.ui.components.PillSegmentedControl

@Composable
fun EggCategorySegmentedControl(
    categories: List<EggCategoryOption>,
    selectedId: String,
    motion: MotionSpec,
    onSelected: (String) -> Unit,
    modifier: Modifier = Modifier,
) {
    // Rendering nothing on an empty list also keeps ids.first() below from throwing.
    if (categories.isEmpty()) return
    val ids = categories.map { it.id }
    // Fall back to the first category when the selected id is not in the list.
    val effective = ids.find { it == selectedId } ?: ids.first()
    // Options and the selected value are ids, and each label is looked up with eggCategoryLabel
    // against the same list, so onSelected gives the caller a raw id.
    PillSegmentedControl(
        options = ids,
        selected = effective,
        motion = motion,
        label = { eggCategoryLabel(it, categories) },
        onSelected = onSelected,
        modifier = modifier,
    )
}

@Composable
fun EggCategoryPickerDialog(
    categories: List<EggCategoryOption>,
    onDismiss: () -> Unit,
    onSelected: (String) -> Unit,
    onAddCategory: (String) -> Unit,
) {
    // The remembered state switches this dialog between the category list and the add form and
    // keeps the typed text across recompositions.
    var showAdd by remember { mutableStateOf(false) }
    var newLabel by remember { mutableStateOf("") }

    // While the add form is open, the function returns early, so the form replaces the list dialog
    // instead of stacking on it.
    if (showAdd) {
        AlertDialog(
            onDismissRequest = { showAdd = false },
            confirmButton = {
                TextButton(
                    onClick = {
                        val label = newLabel.trim()
                        if (label.isNotBlank()) {
                            // The label is sent trimmed, so "  Duck " becomes "Duck". Blank input
                            // keeps the form open and does not call back. After a successful add,
                            // the form closes and its text is cleared.
                            onAddCategory(label)
                            showAdd = false
                            newLabel = ""
                        }
                    },
                ) { Text("Add") }
            },
            dismissButton = { TextButton(onClick = { showAdd = false }) { Text("Cancel") } },
            title = { Text("Add category") },
            text = {
                OutlinedTextField(
                    value = newLabel,
                    onValueChange = { newLabel = it },
                    modifier = Modifier.fillMaxWidth(),
                    placeholder = { Text("Category name") },
                    singleLine = true,
                )
            },
        )
        return
    }

    // There is no confirm action, and tapping a category only calls onSelected, so closing the
    // dialog is left to the caller.
    AlertDialog(
        onDismissRequest = onDismiss,
        confirmButton = {},
        title = { Text("Edit category") },
        text = {
            Column(
                modifier = Modifier.verticalScroll(rememberScrollState()),
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.Start,
            ) {
                categories.forEach { category ->
                    TextButton(onClick = { onSelected(category.id) }) { Text(category.label) }
                }
                Spacer(Modifier.height(8.dp))
                TextButton(onClick = { showAdd = true }) { Text("Add category") }
            }
        },
    )
}

/**
 * Supplies the default category options for previews.
 */
fun previewEggCategories(): List<EggCategoryOption> = EggCategories.defaultOptions
