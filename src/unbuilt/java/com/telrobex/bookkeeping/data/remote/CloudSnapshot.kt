/*
 * Bundles a role string, hen-house, egg-category and record DTO lists, and domain dashboard,
 * stats, finance, receivable and inventory-adjustment data into one kotlinx-serializable value.
 */
package com.telrobex.bookkeeping.data.remote

import com.telrobex.bookkeeping.domain.model.DashboardSnapshot
import com.telrobex.bookkeeping.domain.model.InventoryAdjustment
import com.telrobex.bookkeeping.domain.model.MonthFinanceBreakdown
import com.telrobex.bookkeeping.domain.model.ReceivableItem
import com.telrobex.bookkeeping.domain.model.StatsSnapshot
import kotlinx.serialization.Serializable

/**
 * Only inventoryAdjustments has a default, so decoding fills an absent key with an empty list,
 * while input missing any other field fails to decode.
 */
@Serializable
data class CloudSnapshot(
    val role: String,
    val henHouses: List<HenHouseDto>,
    val eggCategories: List<CategoryDto>,
    val records: List<RecordDto>,
    val dashboard: DashboardSnapshot,
    val stats: StatsSnapshot,
    val finance: MonthFinanceBreakdown,
    val receivables: List<ReceivableItem>,
    val inventoryAdjustments: List<InventoryAdjustment> = emptyList(),
)
