/*
 * Serializable unpaid customer record; remainingMinor holds the owed amount in minor currency
 * units.
 */
package com.telrobex.bookkeeping.domain.model

import kotlinx.serialization.Serializable

@Serializable
data class ReceivableItem(
    val recordId: String,
    val customerName: String,
    val date: String,
    val detail: String,
    val remainingMinor: Long,
)
