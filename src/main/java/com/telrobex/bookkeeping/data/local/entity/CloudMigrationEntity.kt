/*
 * Room row for cloud_migrations, one per scopeKey, holding a batch uid and a completion flag.
 */
package com.telrobex.bookkeeping.data.local.entity

import androidx.room.Entity
import androidx.room.PrimaryKey

@Entity(tableName = "cloud_migrations")
data class CloudMigrationEntity(
    @PrimaryKey val scopeKey: String,
    val batchUid: String,
    val completed: Boolean = false
)
