/*
 * Narrow contract exposing only the month finance breakdown stream, which FarmRepository also
 * declares.
 */
package com.telrobex.bookkeeping.domain.repository

import com.telrobex.bookkeeping.domain.model.MonthFinanceBreakdown
import kotlinx.coroutines.flow.Flow

interface HomeDetailRepository {
    fun observeMonthFinanceBreakdown(): Flow<MonthFinanceBreakdown>
}
