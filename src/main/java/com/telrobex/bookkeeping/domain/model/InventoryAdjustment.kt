/*
 * Holds one recorded change to an egg category's inventory count, with its actor and kind.
 */
package com.telrobex.bookkeeping.domain.model

import kotlinx.serialization.Serializable

/**
 * Fields with defaults may be left out of decoded input.
 */
@Serializable
data class InventoryAdjustment(
    val id: Long,
    val eggCategoryId: String,
    val beforeCount: Long,
    val afterCount: Long,
    val delta: Long,
    val kind: InventoryKind,
    val reason: String,
    val actorId: Long,
    val status: Int = 1,
    val recordUid: String = "",
    val createdAt: String = "",
)
