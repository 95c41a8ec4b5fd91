package com.telrobex.bookkeeping.domain.model

import kotlinx.serialization.Serializable

/** 月度財務明細。 */
@Serializable
data class MonthFinanceBreakdown(
    val balanceMinor: Long,
    val incomeTotalMinor: Long,
    val eggSalesMinor: Long,
    val paymentsReceivedMinor: Long,
    val expenseTotalMinor: Long,
    val feedMinor: Long,
    val medicineMinor: Long,
    val otherMinor: Long,
)
