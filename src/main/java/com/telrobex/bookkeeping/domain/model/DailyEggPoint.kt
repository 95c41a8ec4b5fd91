/*
 * Serializable pairing of a display label with an egg count.
 */
package com.telrobex.bookkeeping.domain.model

import kotlinx.serialization.Serializable

@Serializable
data class DailyEggPoint(
    val label: String,
    val count: Int,
)
