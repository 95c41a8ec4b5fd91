/*
 * Implements the settings repository on local DAOs and a demo seeder. Reads map the stored
 * settings row to the domain model, falling back to defaults. Writes convert back to entities and
 * upsert that row. Clearing empties records and hen houses before resetting settings. Seeding
 * checks the stored flag first.
 */
package com.telrobex.bookkeeping.data.repository

import com.telrobex.bookkeeping.data.local.dao.AppSettingsDao
import com.telrobex.bookkeeping.data.local.dao.HenHouseDao
import com.telrobex.bookkeeping.data.local.dao.RecordDao
import com.telrobex.bookkeeping.data.mapper.toDomain
import com.telrobex.bookkeeping.data.mapper.toEntity
import com.telrobex.bookkeeping.data.seed.DemoDataSeeder
import com.telrobex.bookkeeping.domain.model.AppSettings
import com.telrobex.bookkeeping.domain.repository.SettingsRepository
import com.telrobex.bookkeeping.ui.util.TimeUtil

import javax.inject.Inject
import javax.inject.Singleton

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.map

@Singleton
class LocalSettingsRepository @Inject constructor(
    private val appSettingsDao: AppSettingsDao,
    private val henHouseDao: HenHouseDao,
    private val recordDao: RecordDao,
    private val demoDataSeeder: DemoDataSeeder
) : SettingsRepository {

    override fun observeSettings(): Flow<AppSettings> {
        // When no row is stored, collectors get a fresh default stamped with the current time
        // instead of null, and that default is not written back.
        return appSettingsDao.observe().map { entity ->
            entity?.toDomain() ?: AppSettings(
                updatedAt = TimeUtil.nowIso()
            )
        }
    }

    override suspend fun updateSettings(settings: AppSettings) {
        appSettingsDao.upsert(settings.toEntity())
    }

    override suspend fun clearAllData() {
        recordDao.deleteAll()
        henHouseDao.deleteAll()
        // Settings are overwritten rather than deleted, and demoSeeded resets to false so a later
        // seedDemoIfNeeded call seeds again.
        appSettingsDao.upsert(
            AppSettings(
                eggsPerBox = 360,
                eggsPerJin = 8,
                demoSeeded = false,
                updatedAt = TimeUtil.nowIso()
            ).toEntity()
        )
    }

    override suspend fun markOnboardingComplete() {
        // With no stored row yet, the flag is saved together with default settings.
        val current = appSettingsDao.get()?.toDomain() ?: AppSettings(updatedAt = TimeUtil.nowIso())
        appSettingsDao.upsert(current.copy(onboardingComplete = true, updatedAt = TimeUtil.nowIso()).toEntity())
    }

    override suspend fun seedDemoIfNeeded() {
        val current = appSettingsDao.get()?.toDomain()
        // A missing row counts as not seeded, so seed runs, and this method never sets demoSeeded
        // itself.
        if (current?.demoSeeded == true) return
        demoDataSeeder.seed()
    }
}
