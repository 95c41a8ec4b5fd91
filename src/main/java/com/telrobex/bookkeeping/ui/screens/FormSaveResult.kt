package com.telrobex.bookkeeping.ui.screens

/**
 * What a form's save reports: saved, failed with a message to show, or finished without the
 * success animation (e.g. the user declined a confirmation).
 */
sealed class FormSaveResult {
    data object Saved : FormSaveResult()
    data class Error(val message: String) : FormSaveResult()
    data object NoAnimation : FormSaveResult()
}
