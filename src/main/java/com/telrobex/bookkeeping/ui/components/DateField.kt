/*
 * Shows a date string in a read-only filled field that opens a Material 3 date picker dialog when
 * tapped. The showPicker flag links the two: a tap sets it, and confirm, cancel or dismiss clear
 * it. Confirming turns the picked day back into a YYYY-MM-DD string and passes it to
 * onValueChange. Confirming with nothing selected only closes the dialog.
 */
package com.telrobex.bookkeeping.ui.components

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.material3.DatePicker
import androidx.compose.material3.DatePickerDialog
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.material3.rememberDatePickerState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import com.telrobex.bookkeeping.ui.util.TimeUtil
import java.time.Instant
import java.time.ZoneOffset
import java.time.format.DateTimeFormatter

/** Values are strict ISO `YYYY-MM-DD` strings (TimeUtil format). */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun DateField(
    value: String,
    onValueChange: (String) -> Unit,
    modifier: Modifier = Modifier,
) {
    val showPicker = remember { mutableStateOf(false) }

    // Read-only: the picker is the only way to change the date, so typed input is ignored.
    // FilledInputField has no label slot, so the label sits above it as in the forms.
    Column(modifier) {
        FieldLabel("记账日期")
        FilledInputField(
            value = value,
            onValueChange = {},
            readOnly = true,
            onClick = { showPicker.value = true },
            modifier = Modifier.fillMaxWidth(),
        )
    }

    if (showPicker.value) {
        // If the value can't be converted to an instant, the picker starts at the current time
        // instead of throwing.
        val initialMillis = runCatching {
            TimeUtil.isoToInstant(value).toEpochMilli()
        }.getOrElse { System.currentTimeMillis() }

        // This state is remembered only while the dialog is in composition, so each opening starts
        // again from the current value.
        val state = rememberDatePickerState(initialSelectedDateMillis = initialMillis)

        DatePickerDialog(
            onDismissRequest = { showPicker.value = false },
            confirmButton = {
                TextButton(
                    onClick = {
                        state.selectedDateMillis?.let { millis ->
                            // The picker reports the selected day as UTC midnight.
                            val localDate = Instant.ofEpochMilli(millis)
                                .atZone(ZoneOffset.UTC)
                                .toLocalDate()
                            // Reading the millis in UTC keeps the picked day. Converting UTC
                            // midnight in a zone behind UTC would give the previous day.
                            onValueChange(localDate.format(DateTimeFormatter.ISO_LOCAL_DATE))
                        }
                        showPicker.value = false
                    },
                ) { Text("确定") }
            },
            dismissButton = {
                TextButton(onClick = { showPicker.value = false }) { Text("取消") }
            },
        ) {
            DatePicker(state = state)
        }
    }
}
