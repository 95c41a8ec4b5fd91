/*
 * Pairs a pass/fail flag with an optional user-facing message. Successful checks in FormValidation
 * leave hint null.
 */
package com.telrobex.bookkeeping.ui.form

data class ValidationResult(
    val isValid: Boolean,
    val hint: String? = null,
)
