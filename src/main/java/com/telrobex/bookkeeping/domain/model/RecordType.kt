/*
 * Serializable record categories; kotlinx encodes enum constants by name, so renaming one changes
 * stored output.
 */
package com.telrobex.bookkeeping.domain.model

import kotlinx.serialization.Serializable

@Serializable
enum class RecordType {
    EGG_PRODUCTION,
    SELL_EGGS,
    BUY_FEED,
    BUY_MEDICINE,
    FLOCK_CHANGE,
    OTHER_EXPENSE,
    EGG_LOSS,
    PAYMENT_RECEIVED,
}
