/*
 * Serializable point pairing a label with Long income and expense amounts.
 */
package com.telrobex.bookkeeping.domain.model

import kotlinx.serialization.Serializable

@Serializable
data class FinanceTrendPoint(
    val label: String,
    val incomeMinor: Long,
    val expenseMinor: Long,
)
