/*
 * Declares hen house storage as a Flow of the full list, plus suspend lookup, upsert and delete by
 * id.
 */
package com.telrobex.bookkeeping.domain.repository

import com.telrobex.bookkeeping.domain.model.HenHouse
import kotlinx.coroutines.flow.Flow

interface HenHouseRepository {
    fun observeHenHouses(): Flow<List<HenHouse>>
    suspend fun getHenHouse(id: String): HenHouse?
    suspend fun upsertHenHouse(henHouse: HenHouse)
    /**
     * Callers must inspect the returned Result for failure.
     */
    suspend fun deleteHenHouse(id: String): Result<Unit>
}
