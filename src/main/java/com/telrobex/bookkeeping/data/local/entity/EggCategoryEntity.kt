/*
 * Room row for egg_categories, whose defaults of 360 and 8 match the column defaults added in
 * MIGRATION_3_4.
 */
package com.telrobex.bookkeeping.data.local.entity

import androidx.room.Entity
import androidx.room.PrimaryKey

@Entity(tableName = "egg_categories")
data class EggCategoryEntity(
    @PrimaryKey val id: String,
    val label: String,
    val isBuiltIn: Boolean,
    val eggsPerBox: Int = 360,
    val eggsPerJin: Int = 8
)
