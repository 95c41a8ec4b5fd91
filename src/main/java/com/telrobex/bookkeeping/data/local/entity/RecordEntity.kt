/*
 * Defines the Room entity for the "records" table; most columns are nullable, so one row type can
 * leave unused fields empty.
 */
package com.telrobex.bookkeeping.data.local.entity

import androidx.room.Entity
import androidx.room.PrimaryKey

/**
 * Every row needs a unique String id plus non-null type, dateEpochDay, creditPaidMinor and both
 * timestamps.
 */
@Entity(tableName = "records")
data class RecordEntity(
    @PrimaryKey val id: String,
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
