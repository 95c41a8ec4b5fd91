/*
 * Serializable row pairing a hen house with its egg count for today.
 */
package com.telrobex.bookkeeping.domain.model

import kotlinx.serialization.Serializable

@Serializable
data class HenHouseDayRow(
    val henHouse: HenHouse,
    val todayEggs: Int,
)
