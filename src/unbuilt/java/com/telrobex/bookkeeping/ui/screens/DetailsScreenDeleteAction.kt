package com.telrobex.bookkeeping.ui.screens

import androidx.compose.runtime.MutableState

import com.telrobex.bookkeeping.ui.viewmodel.DetailsViewModel

// Deletes the record and stores the returned error message in the screen state.
private suspend fun detailsScreenDelete(
    viewModel: DetailsViewModel,
    id: String,
    confirmInventory: suspend (String) -> Boolean,
    deleteError: MutableState<String?>
) {
    // The result is stored as-is, so a null result clears any earlier error message.
    deleteError.value = viewModel.deleteRecord(id, confirmInventory)
}
