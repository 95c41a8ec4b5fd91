/*
 * Reads and writes cloud_migrations rows by scopeKey, and upsert replaces any existing row with
 * the same key.
 */
package com.telrobex.bookkeeping.data.local.dao

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import com.telrobex.bookkeeping.data.local.entity.CloudMigrationEntity

@Dao
interface CloudMigrationDao {
    /**
     * Returns null when no row has this key.
     */
    @Query("SELECT * FROM cloud_migrations WHERE scopeKey = :key LIMIT 1")
    suspend fun get(key: String): CloudMigrationEntity?

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    suspend fun upsert(entity: CloudMigrationEntity)
}
