/*
 * Exposes one FarmRepository that hands each call straight to one of eight injected domain
 * repositories: settings, hen houses, egg categories, records, dashboard, stats, home detail and
 * sync. No call adds logic, caching or state of its own. Flows come back as the delegates build
 * them, and suspend calls return whatever their delegate returns. Callers that depend on
 * FarmRepository therefore get exactly the behaviour, ordering and error handling of the
 * repository underneath.
 */
package com.telrobex.bookkeeping.data.repository

import com.telrobex.bookkeeping.domain.model.AppSettings
import com.telrobex.bookkeeping.domain.model.DashboardSnapshot
import com.telrobex.bookkeeping.domain.model.EggCategoryOption
import com.telrobex.bookkeeping.domain.model.FlockChangeListItem
import com.telrobex.bookkeeping.domain.model.HenHouse
import com.telrobex.bookkeeping.domain.model.LedgerRecord
import com.telrobex.bookkeeping.domain.model.MonthFinanceBreakdown
import com.telrobex.bookkeeping.domain.model.ReceivableItem
import com.telrobex.bookkeeping.domain.model.RecordType
import com.telrobex.bookkeeping.domain.model.StatsSnapshot
import com.telrobex.bookkeeping.domain.repository.DashboardRepository
import com.telrobex.bookkeeping.domain.repository.EggCategoryRepository
import com.telrobex.bookkeeping.domain.repository.FarmRepository
import com.telrobex.bookkeeping.domain.repository.HenHouseRepository
import com.telrobex.bookkeeping.domain.repository.HomeDetailRepository
import com.telrobex.bookkeeping.domain.repository.RecordRepository
import com.telrobex.bookkeeping.domain.repository.SettingsRepository
import com.telrobex.bookkeeping.domain.repository.StatsRepository
import com.telrobex.bookkeeping.domain.repository.SyncRepository
import com.telrobex.bookkeeping.domain.repository.SyncStatus

import javax.inject.Inject
import javax.inject.Singleton

import kotlinx.coroutines.flow.Flow

/**
 * 将各领域仓储聚合到 [FarmRepository] 门面。
 */
@Singleton
class LocalFarmRepository @Inject constructor(
    private val settingsRepository: SettingsRepository,
    private val henHouseRepository: HenHouseRepository,
    private val eggCategoryRepository: EggCategoryRepository,
    private val recordRepository: RecordRepository,
    private val dashboardRepository: DashboardRepository,
    private val statsRepository: StatsRepository,
    private val homeDetailRepository: HomeDetailRepository,
    private val syncRepository: SyncRepository,
) : FarmRepository {

    /**
     * Each override below passes its arguments unchanged to one delegate and returns that result
     * as is, so validation, threading and failure behaviour all come from the delegate.
     */
    override fun observeSettings(): Flow<AppSettings> = settingsRepository.observeSettings()

    override suspend fun updateSettings(settings: AppSettings) = settingsRepository.updateSettings(settings)

    override suspend fun markOnboardingComplete() = settingsRepository.markOnboardingComplete()

    /**
     * Clearing goes only through the settings delegate, and this class calls none of the other
     * seven repositories here, so whether their data is removed too depends on that delegate.
     */
    override suspend fun clearAllData() = settingsRepository.clearAllData()

    override fun observeHenHouses(): Flow<List<HenHouse>> = henHouseRepository.observeHenHouses()

    override suspend fun getHenHouse(id: String): HenHouse? = henHouseRepository.getHenHouse(id)

    override suspend fun upsertHenHouse(henHouse: HenHouse) = henHouseRepository.upsertHenHouse(henHouse)

    /**
     * Deletion failures are reported in the returned Result, which is passed on without being
     * inspected or unwrapped.
     */
    override suspend fun deleteHenHouse(id: String): Result<Unit> = henHouseRepository.deleteHenHouse(id)

    override fun observeEggCategories(): Flow<List<EggCategoryOption>> = eggCategoryRepository.observeEggCategories()

    override suspend fun updateCategoryConversion(categoryId: String, eggsPerBox: Int, eggsPerJin: Int) =
        eggCategoryRepository.updateCategoryConversion(categoryId, eggsPerBox, eggsPerJin)

    /**
     * Returns the option the delegate creates, so callers get the new entry without waiting on
     * observeEggCategories.
     */
    override suspend fun addEggCategory(label: String): EggCategoryOption = eggCategoryRepository.addEggCategory(label)

    override fun observeRecords(): Flow<List<LedgerRecord>> = recordRepository.observeRecords()

    /**
     * Both filters are nullable and are passed through untouched; the record delegate decides how
     * a null filter is treated.
     */
    override fun observeRecordsFiltered(type: RecordType?, yearMonth: String?): Flow<List<LedgerRecord>> =
        recordRepository.observeRecordsFiltered(type, yearMonth)

    override suspend fun getRecord(id: String): LedgerRecord? = recordRepository.getRecord(id)

    override suspend fun upsertRecord(record: LedgerRecord) = recordRepository.upsertRecord(record)

    override suspend fun deleteRecordWithRollback(id: String) = recordRepository.deleteRecordWithRollback(id)

    /**
     * Receivables and recent flock changes both come from the record delegate, not from a separate
     * repository.
     */
    override fun observeReceivables(): Flow<List<ReceivableItem>> = recordRepository.observeReceivables()

    override fun observeRecentFlockChanges(limit: Int): Flow<List<FlockChangeListItem>> =
        recordRepository.observeRecentFlockChanges(limit)

    /**
     * Each observe call returns the delegate's flow directly, and nothing is shared or cached at
     * this layer.
     */
    override fun observeDashboard(): Flow<DashboardSnapshot> = dashboardRepository.observeDashboard()

    override fun observeStats(): Flow<StatsSnapshot> = statsRepository.observeStats()

    /**
     * The monthly breakdown is served by the home-detail delegate, not by the dashboard or stats
     * delegates.
     */
    override fun observeMonthFinanceBreakdown(): Flow<MonthFinanceBreakdown> =
        homeDetailRepository.observeMonthFinanceBreakdown()

    override fun observeSyncStatus(): Flow<SyncStatus> = syncRepository.observeSyncStatus()
}
