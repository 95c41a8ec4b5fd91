/*
 * Serializable settlement choice for a transaction, either cash or credit.
 */
package com.telrobex.bookkeeping.domain.model

import kotlinx.serialization.Serializable

@Serializable
enum class SettlementType {
    CASH,
    CREDIT,
}
