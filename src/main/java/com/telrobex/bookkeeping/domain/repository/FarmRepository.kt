/*
 * Main data contract for the bookkeeping screens, covering streams of settings, ledger records,
 * hen houses, receivables, egg categories, stats and sync status, plus suspending writes. Several
 * members have default bodies, so an implementation overrides them only for features it supports.
 * By default the error and stocktake-ability streams each emit one fixed value, clearError and
 * refresh do nothing, and stocktake throws. The overloads that take a confirm callback ignore it
 * by default and delegate to their plain counterparts.
 */
package com.telrobex.bookkeeping.domain.repository

import com.telrobex.bookkeeping.domain.model.AppSettings
import com.telrobex.bookkeeping.domain.model.DashboardSnapshot
import com.telrobex.bookkeeping.domain.model.EggCategoryOption
import com.telrobex.bookkeeping.domain.model.FlockChangeListItem
import com.telrobex.bookkeeping.domain.model.HenHouse
import com.telrobex.bookkeeping.domain.model.InventoryAdjustment
import com.telrobex.bookkeeping.domain.model.LedgerRecord
import com.telrobex.bookkeeping.domain.model.MonthFinanceBreakdown
import com.telrobex.bookkeeping.domain.model.ReceivableItem
import com.telrobex.bookkeeping.domain.model.RecordType
import com.telrobex.bookkeeping.domain.model.StatsSnapshot
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flowOf

interface FarmRepository {
    fun observeSettings(): Flow<AppSettings>
    fun observeRecords(): Flow<List<LedgerRecord>>
    fun observeHenHouses(): Flow<List<HenHouse>>
    fun observeReceivables(): Flow<List<ReceivableItem>>
    fun observeEggCategories(): Flow<List<EggCategoryOption>>
    fun observeStats(): Flow<StatsSnapshot>
    fun observeDashboard(): Flow<DashboardSnapshot>
    fun observeSyncStatus(): Flow<SyncStatus>
    fun observeMonthFinanceBreakdown(): Flow<MonthFinanceBreakdown>
    /**
     * A null type or yearMonth is taken here as no filter on that field.
     */
    fun observeRecordsFiltered(
        type: RecordType?,
        yearMonth: String?,
    ): Flow<List<LedgerRecord>>

    fun observeRecentFlockChanges(limit: Int): Flow<List<FlockChangeListItem>>
    /**
     * The default emits a single null, meaning no error, and then completes.
     */
    fun observeError(): Flow<String?> = flowOf(null)
    /**
     * Defaults to false, so callers see stocktaking as unavailable unless an implementation
     * overrides it.
     */
    fun observeCanStocktake(): Flow<Boolean> = flowOf(false)
    fun observeInventoryAdjustments(): Flow<List<InventoryAdjustment>> = flowOf(emptyList())

    fun clearError() {}
    /**
     * Nullable, like RecordRepository.getRecord: null when no record has this id.
     */
    suspend fun getRecord(id: String): LedgerRecord?
    suspend fun upsertRecord(record: LedgerRecord)
    /**
     * The default never calls confirm, so no confirmation step runs unless an implementation
     * overrides this.
     */
    suspend fun upsertRecord(
        record: LedgerRecord,
        confirm: suspend (String) -> Boolean,
    ) = upsertRecord(record)
    suspend fun deleteRecordWithRollback(id: String)
    suspend fun deleteRecordWithRollback(
        id: String,
        confirm: suspend (String) -> Boolean,
    ) = deleteRecordWithRollback(id)
    suspend fun upsertHenHouse(henHouse: HenHouse)
    suspend fun getHenHouse(id: String): HenHouse?
    suspend fun deleteHenHouse(id: String): Result<Unit>
    suspend fun addEggCategory(label: String): EggCategoryOption
    suspend fun updateCategoryConversion(
        categoryId: String,
        eggsPerBox: Int,
        eggsPerJin: Int,
    )
    suspend fun updateSettings(settings: AppSettings)
    /**
     * The default throws IllegalStateException through error(), with a message saying this data
     * source does not support online stocktaking.
     */
    suspend fun stocktake(
        categoryId: String,
        expected: Int,
        actual: Int,
        reason: String,
        key: String,
    ): Unit = error("当前数据源不支持联网盘点")
    suspend fun markOnboardingComplete()
    suspend fun clearAllData()
    suspend fun refresh() {}
}
