/*
 * Room access to hen_houses: a Flow of all houses with the oldest first, lookup and delete by
 * string id, a replace-on-conflict upsert, and a full wipe.
 */
package com.telrobex.bookkeeping.data.local.dao

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import com.telrobex.bookkeeping.data.local.entity.HenHouseEntity
import kotlinx.coroutines.flow.Flow

@Dao
interface HenHouseDao {
    /**
     * Houses that share a createdAtMillis value come back in no fixed order.
     */
    @Query("SELECT * FROM hen_houses ORDER BY createdAtMillis ASC")
    fun observeAll(): Flow<List<HenHouseEntity>>

    /**
     * Returns null for an id that no row has.
     */
    @Query("SELECT * FROM hen_houses WHERE id = :id LIMIT 1")
    suspend fun getById(id: String): HenHouseEntity?

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    suspend fun upsert(entity: HenHouseEntity)

    @Query("DELETE FROM hen_houses WHERE id = :id")
    suspend fun deleteById(id: String)

    /**
     * Removes every row in hen_houses.
     */
    @Query("DELETE FROM hen_houses")
    suspend fun deleteAll()
}
