/*
 * One hen house row, keyed by a string id the caller supplies, with breed, egg category, stock
 * count and timestamps.
 */
package com.telrobex.bookkeeping.data.local.entity

import androidx.room.Entity
import androidx.room.PrimaryKey

@Entity(tableName = "hen_houses")
data class HenHouseEntity(
    @PrimaryKey val id: String,
    val name: String,
    val breed: String,
    val eggCategory: String,
    val stockCount: Int,
    val createdAtMillis: Long,
    val updatedAtMillis: Long
)
