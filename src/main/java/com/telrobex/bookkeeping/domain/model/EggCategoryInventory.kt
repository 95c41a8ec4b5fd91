/*
 * Serializable record pairing a category id and label with a count.
 */
package com.telrobex.bookkeeping.domain.model

import kotlinx.serialization.Serializable

@Serializable
data class EggCategoryInventory(
    val categoryId: String,
    val label: String,
    val count: Int,
)
