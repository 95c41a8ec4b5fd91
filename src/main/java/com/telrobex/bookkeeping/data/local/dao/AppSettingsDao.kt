/*
 * Reads and writes the one app_settings row with id 1. The row can be read once or watched as a
 * Flow, and upsert replaces the row whole.
 */
package com.telrobex.bookkeeping.data.local.dao

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import com.telrobex.bookkeeping.data.local.entity.AppSettingsEntity
import kotlinx.coroutines.flow.Flow

@Dao
interface AppSettingsDao {
    /**
     * Returns null until the first upsert has stored row 1.
     */
    @Query("SELECT * FROM app_settings WHERE id = 1")
    suspend fun get(): AppSettingsEntity?

    @Query("SELECT * FROM app_settings WHERE id = 1")
    fun observe(): Flow<AppSettingsEntity?>

    /**
     * REPLACE deletes the existing row before inserting, so every column must be given.
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    suspend fun upsert(entity: AppSettingsEntity)
}
