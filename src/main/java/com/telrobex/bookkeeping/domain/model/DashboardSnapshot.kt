package com.telrobex.bookkeeping.domain.model

import kotlinx.serialization.Serializable

/**
 * Money fields ending in Minor hold whole minor currency units as Long.
 */
@Serializable
data class DashboardSnapshot(
    val subtitleDateLine: String,
    val monthBalanceMinor: Long,
    val monthBalanceChangePercent: Double?,
    val monthIncomeMinor: Long,
    val monthExpenseMinor: Long,
    val todayEggCount: Int,
    val totalStock: Int,
    val eggInventory: Int,
    val receivableMinor: Long,
    val henHouseRows: List<HenHouseDayRow>,
    val eggLogDays: Int,
    val todayFeedBags: Int,
    val inventoryByCategory: List<EggCategoryInventory> = emptyList(),
)
