/*
 * Turns the full record list into this month's income and expense totals, rebuilding the whole
 * breakdown each time the record DAO emits.
 */
package com.telrobex.bookkeeping.data.repository

import com.telrobex.bookkeeping.data.local.dao.RecordDao
import com.telrobex.bookkeeping.domain.model.MonthFinanceBreakdown
import com.telrobex.bookkeeping.domain.repository.HomeDetailRepository
import com.telrobex.bookkeeping.ui.util.TimeUtil

import javax.inject.Inject
import javax.inject.Singleton

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.map

/**
 * 本月收入/支出拆解。
 */
@Singleton
class LocalHomeDetailRepository @Inject constructor(
    private val recordDao: RecordDao,
) : HomeDetailRepository {

    override fun observeMonthFinanceBreakdown(): Flow<MonthFinanceBreakdown> =
        recordDao.observeAll().map { list ->
            val (monthStart, monthEnd) = TimeUtil.monthStartEnd()
            // Only cash egg sales count as income here, and sales with any other settlement string
            // are left out. A null amount adds zero in every sum.
            val sellCash = list.filter {
                it.type == "SELL_EGGS" &&
                    it.settlement == "CASH" &&
                    it.dateEpochDay in monthStart..monthEnd
            }.sumOf { it.amountMinor ?: 0L }
            val receivedPay = list.filter {
                it.type == "PAYMENT_RECEIVED" &&
                    it.dateEpochDay in monthStart..monthEnd
            }.sumOf { it.amountMinor ?: 0L }
            val buyFeed = list.filter {
                it.type == "BUY_FEED" && it.dateEpochDay in monthStart..monthEnd
            }.sumOf { it.amountMinor ?: 0L }
            val buyMed = list.filter {
                it.type == "BUY_MEDICINE" && it.dateEpochDay in monthStart..monthEnd
            }.sumOf { it.amountMinor ?: 0L }
            val other = list.filter {
                it.type == "OTHER_EXPENSE" && it.dateEpochDay in monthStart..monthEnd
            }.sumOf { it.amountMinor ?: 0L }
            // Example: cash sales of 500 and payments of 200 give income 700, while feed 300,
            // medicine 50 and other 100 give expenses 450, so the balance is 250. The balance goes
            // negative when expenses exceed income.
            val totalIn = sellCash + receivedPay
            val totalOut = buyFeed + buyMed + other
            MonthFinanceBreakdown(
                balanceMinor = totalIn - totalOut,
                incomeTotalMinor = totalIn,
                eggSalesMinor = sellCash,
                paymentsReceivedMinor = receivedPay,
                expenseTotalMinor = totalOut,
                feedMinor = buyFeed,
                medicineMinor = buyMed,
                otherMinor = other,
            )
        }
}
