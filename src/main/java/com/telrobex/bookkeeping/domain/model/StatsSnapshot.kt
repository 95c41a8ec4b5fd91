/*
 * Bundles the trend series and period totals that a statistics view needs into one value, with
 * every amount whose name ends in Minor held as a Long.
 */
package com.telrobex.bookkeeping.domain.model

import kotlinx.serialization.Serializable

@Serializable
data class StatsSnapshot(
    val dailyEggTrend: List<DailyEggPoint>,
    val dailyLayingRate: List<DailyRatePoint>,
    val weeklyFinance: List<FinanceTrendPoint>,
    val monthlyFinance: List<FinanceTrendPoint>,
    val incomeMinor: Long,
    val expenseMinor: Long,
    val eggsProduced: Int,
    val eggsLost: Int,
    val feedCostMinor: Long,
    val medicineCostMinor: Long,
    val receivableMinor: Long,
)
