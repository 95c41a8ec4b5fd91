package com.telrobex.bookkeeping.data.local.entity

/**
 * All record types share this one row shape; only id, type, the dates, creditPaidMinor and
 * timestamps are non-null.
 */
data class RecordEntity(
    val id: String,
    val type: String,
    val dateEpochDay: Long,
    val amountMinor: Long?,
    val henHouseId: String?,
    val eggCategory: String?,
    val sellUnit: String?,
    val quantity: Double?,
    val unitPriceMinor: Long?,
    val settlement: String?,
    val customerName: String?,
    val creditPaidMinor: Long,
    val parentRecordId: String?,
    val feedType: String?,
    val itemName: String?,
    val flockChangeType: String?,
    val flockQuantity: Int?,
    val remark: String?,
    val createdAtMillis: Long,
    val updatedAtMillis: Long,
)
