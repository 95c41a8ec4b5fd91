/*
 * Holds one ledger record in its serialized cloud form and maps it to the domain LedgerRecord.
 * Fields absent from the payload take their defaults, so optional text arrives as empty strings
 * and counts as zero. The single mapping method turns blank text into null and parses names into
 * domain enums and numbers. The payload's id becomes the record's serverId.
 */
package com.telrobex.bookkeeping.data.remote

import com.telrobex.bookkeeping.domain.model.FeedType
import com.telrobex.bookkeeping.domain.model.FlockChangeType
import com.telrobex.bookkeeping.domain.model.LedgerRecord
import com.telrobex.bookkeeping.domain.model.OutboundMode
import com.telrobex.bookkeeping.domain.model.RecordType
import com.telrobex.bookkeeping.domain.model.SellUnit
import com.telrobex.bookkeeping.domain.model.SettlementType
import kotlinx.serialization.Serializable

/** 云端记录 DTO */
@Serializable
data class RecordDto(
    val id: Long,
    val bizUid: String,
    val type: RecordType,
    val date: String,
    val amountMinor: Long = 0,
    val henHouseId: String = "",
    val eggCategoryId: String = "",
    val sellUnit: String = "",
    val quantity: String = "0",
    val unitPriceMinor: Long = 0,
    val settlement: String = "",
    val customerName: String = "",
    val creditPaidMinor: Long = 0,
    val parentRecordId: String = "",
    val feedType: String = "",
    val itemName: String = "",
    val flockChangeType: String = "",
    val flockQuantity: Int = 0,
    val remark: String = "",
    val version: Long,
    val status: Int = 1,
    val createdAt: String = "",
    val updatedAt: String = "",
    val outboundMode: OutboundMode = OutboundMode.ESTIMATED,
    val actualEggsCount: Int? = null,
    val eggsCount: Int = 0,
) {
    /**
     * Blank strings (empty or whitespace only) map to null, so an empty henHouseId gives a null
     * henHouseBizUid. Non-blank sellUnit, settlement, feedType and flockChangeType must exactly
     * match a constant name, because valueOf throws IllegalArgumentException otherwise. quantity
     * is parsed leniently instead: the default "0" becomes 0.0, while "abc" becomes null. Both
     * timestamps pass through cloudTime.
     */
    fun domain(): LedgerRecord = LedgerRecord(
        bizUid = bizUid,
        type = type,
        date = date,
        amountMinor = amountMinor,
        henHouseBizUid = henHouseId.takeIf { it.isNotBlank() },
        eggCategoryBizUid = eggCategoryId.takeIf { it.isNotBlank() },
        sellUnit = sellUnit.takeIf { it.isNotBlank() }?.let { SellUnit.valueOf(it) },
        quantity = quantity.toDoubleOrNull(),
        unitPriceMinor = unitPriceMinor,
        settlement = settlement.takeIf { it.isNotBlank() }?.let { SettlementType.valueOf(it) },
        customerName = customerName.takeIf { it.isNotBlank() },
        creditPaidMinor = creditPaidMinor,
        parentRecordBizUid = parentRecordId.takeIf { it.isNotBlank() },
        feedType = feedType.takeIf { it.isNotBlank() }?.let { FeedType.valueOf(it) },
        itemName = itemName.takeIf { it.isNotBlank() },
        flockChangeType = flockChangeType.takeIf { it.isNotBlank() }?.let { FlockChangeType.valueOf(it) },
        flockQuantity = flockQuantity,
        remark = remark.takeIf { it.isNotBlank() },
        createdAt = cloudTime(createdAt),
        updatedAt = cloudTime(updatedAt),
        serverId = id,
        version = version,
        outboundMode = outboundMode,
        actualEggsCount = actualEggsCount,
        eggsCount = eggsCount,
    )
}
