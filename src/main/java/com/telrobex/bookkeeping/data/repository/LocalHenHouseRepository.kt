/*
 * Serves hen houses to the domain layer from HenHouseDao. It converts entities to domain models on
 * read, and models to entities on write, through the mapper extensions. The observed list
 * re-emits, mapped whole, each time the DAO's flow emits.
 */
package com.telrobex.bookkeeping.data.repository

import com.telrobex.bookkeeping.data.local.dao.HenHouseDao
import com.telrobex.bookkeeping.data.mapper.toDomain
import com.telrobex.bookkeeping.data.mapper.toEntity
import com.telrobex.bookkeeping.domain.model.HenHouse
import com.telrobex.bookkeeping.domain.repository.HenHouseRepository
import javax.inject.Inject
import javax.inject.Singleton
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.map

@Singleton
class LocalHenHouseRepository @Inject constructor(
    private val henHouseDao: HenHouseDao,
) : HenHouseRepository {

    override fun observeHenHouses(): Flow<List<HenHouse>> =
        henHouseDao.observeAll().map { list -> list.map { it.toDomain() } }

    /**
     * A missing id gives null without calling the mapper.
     */
    override suspend fun getHenHouse(id: String): HenHouse? =
        henHouseDao.getById(id)?.toDomain()

    override suspend fun upsertHenHouse(henHouse: HenHouse) =
        henHouseDao.upsert(henHouse.toEntity())

    // A failing delete comes back as a failed Result instead of being thrown.
    override suspend fun deleteHenHouse(id: String): Result<Unit> =
        runCatching { henHouseDao.deleteById(id) }
}
