/*
 * Holds one flock change as an immutable, serializable record.
 */
package com.telrobex.bookkeeping.domain.model

import kotlinx.serialization.Serializable

/**
 * No property has a default, so decoding requires every field.
 */
@Serializable
data class FlockChangeListItem(
    val id: String,
    val changeType: FlockChangeType,
    val quantity: Int,
    val date: String,
    val houseName: String
)
