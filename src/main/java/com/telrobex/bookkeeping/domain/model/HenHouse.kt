/*
 * Serializable hen house record with breed, egg category and an Int stock count; timestamps stay
 * plain strings.
 */
package com.telrobex.bookkeeping.domain.model

import kotlinx.serialization.Serializable

@Serializable
data class HenHouse(
    val id: String,
    val name: String,
    val breed: String,
    val eggCategory: EggCategory,
    val stockCount: Int,
    val createdAt: String,
    val updatedAt: String,
)
