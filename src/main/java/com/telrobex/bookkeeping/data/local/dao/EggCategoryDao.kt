/*
 * Room access to egg_categories: a Flow that re-emits the sorted list when the table changes, id
 * and label lookups that return null when nothing matches, and two inserts that differ in conflict
 * handling.
 */
package com.telrobex.bookkeeping.data.local.dao

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import com.telrobex.bookkeeping.data.local.entity.EggCategoryEntity
import kotlinx.coroutines.flow.Flow

@Dao
interface EggCategoryDao {
    /**
     * Built-in rows come first, then labels in case-insensitive order.
     */
    @Query("SELECT * FROM egg_categories ORDER BY isBuiltIn DESC, label COLLATE NOCASE ASC")
    fun observeAll(): Flow<List<EggCategoryEntity>>

    @Query("SELECT * FROM egg_categories WHERE id = :id LIMIT 1")
    suspend fun findById(id: String): EggCategoryEntity?

    @Query("SELECT * FROM egg_categories WHERE label = :label LIMIT 1")
    suspend fun findByLabel(label: String): EggCategoryEntity?

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    suspend fun upsert(entity: EggCategoryEntity)

    /**
     * Rows whose id already exists are skipped and keep their values, while upsert overwrites
     * them.
     */
    @Insert(onConflict = OnConflictStrategy.IGNORE)
    suspend fun insertAll(entities: List<EggCategoryEntity>)
}
