/*
 * Holds one ledger entry as an immutable serializable value, with a required id, type, date and
 * timestamps, and optional fields that stay null unless set.
 */
package com.telrobex.bookkeeping.domain.model

import kotlinx.serialization.Serializable

/**
 * kotlinx.serialization encodes and decodes this class; because every optional field has a
 * default, input without those keys still decodes, with creditPaidMinor falling back to 0 instead
 * of null.
 */
@Serializable
data class LedgerRecord(
    val id: String,
    val type: RecordType,
    val date: String,
    val amountMinor: Long? = null,
    val henHouseId: String? = null,
    val eggCategory: EggCategory? = null,
    val sellUnit: SellUnit? = null,
    val quantity: Double? = null,
    val unitPriceMinor: Long? = null,
    val settlement: SettlementType? = null,
    val customerName: String? = null,
    val creditPaidMinor: Long = 0,
    val parentRecordId: String? = null,
    val feedType: FeedType? = null,
    val itemName: String? = null,
    val flockChangeType: FlockChangeType? = null,
    val flockQuantity: Int? = null,
    val remark: String? = null,
    val createdAt: String,
    val updatedAt: String,
)
