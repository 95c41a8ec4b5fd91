/*
 * Serves ledger records to the domain layer by mapping DAO entities to domain models and back,
 * with reads exposed as flows that re-emit whenever the DAO flows they wrap emit. Most methods
 * pass straight through to the record DAO, while the rollback delete and the flock-change list
 * also use the hen house DAO. The rollback delete reads the record and any related row first and
 * writes corrected copies before it removes the record.
 */
package com.telrobex.bookkeeping.data.repository

import com.telrobex.bookkeeping.data.local.dao.HenHouseDao
import com.telrobex.bookkeeping.data.local.dao.RecordDao
import com.telrobex.bookkeeping.data.mapper.eggCategoryLabel
import com.telrobex.bookkeeping.data.mapper.monthRange
import com.telrobex.bookkeeping.data.mapper.sellUnitLabel
import com.telrobex.bookkeeping.data.mapper.toDomain
import com.telrobex.bookkeeping.data.mapper.toEntity
import com.telrobex.bookkeeping.domain.model.FlockChangeListItem
import com.telrobex.bookkeeping.domain.model.FlockChangeType
import com.telrobex.bookkeeping.domain.model.LedgerRecord
import com.telrobex.bookkeeping.domain.model.ReceivableItem
import com.telrobex.bookkeeping.domain.model.RecordType
import com.telrobex.bookkeeping.domain.repository.RecordRepository
import com.telrobex.bookkeeping.ui.util.TimeUtil
import javax.inject.Inject
import javax.inject.Singleton
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.map

@Singleton
class LocalRecordRepository @Inject constructor(
    private val recordDao: RecordDao,
    private val henHouseDao: HenHouseDao,
) : RecordRepository {

    override fun observeRecords(): Flow<List<LedgerRecord>> =
        recordDao.observeAll().map { list -> list.map { it.toDomain() } }

    override fun observeRecordsFiltered(type: RecordType?, yearMonth: String?): Flow<List<LedgerRecord>> {
        // A month string becomes a start and end bound through monthRange; with no month, both
        // bounds go to the DAO as null, just as a null type goes as a null name.
        val (start, end) = yearMonth?.let(::monthRange) ?: (null to null)
        return recordDao
            .observeFiltered(type?.name, start, end)
            .map { list -> list.map { it.toDomain() } }
    }

    override suspend fun getRecord(id: String): LedgerRecord? =
        recordDao.getById(id)?.toDomain()

    override suspend fun upsertRecord(record: LedgerRecord) =
        recordDao.upsert(record.toEntity())

    override suspend fun deleteRecord(id: String) =
        recordDao.deleteById(id)

    /**
     * Deletes the record after undoing what saving it changed (RecordFormViewModel.save): a payment
     * comes off its credit sale's paid amount, and a flock change comes off its house's stock, neither
     * below zero. An unknown id changes nothing.
     */
    override suspend fun deleteRecordWithRollback(id: String) {
        // The record must be read before anything is deleted, since its type, amount and links
        // decide the adjustments.
        val record = recordDao.getById(id)?.toDomain() ?: return
        val now = TimeUtil.nowIso()
        // A payment with no parent id, or whose parent no longer exists, is deleted without
        // touching any sale.
        if (record.type == RecordType.PAYMENT_RECEIVED && record.parentRecordId != null) {
            // Example: a parent with 500 paid and a payment of 800 ends at 0 rather than -300.
            recordDao.getById(record.parentRecordId)?.toDomain()?.let { parent ->
                val paid = (parent.creditPaidMinor - (record.amountMinor ?: 0L)).coerceAtLeast(0L)
                recordDao.upsert(parent.copy(creditPaidMinor = paid, updatedAt = now).toEntity())
            }
        }
        // The change type is inverted: undoing an incoming of 20 subtracts 20, undoing a death or
        // cull of 5 adds 5 back, and a missing type leaves the stock as it is.
        if (record.type == RecordType.FLOCK_CHANGE && record.henHouseId != null && record.flockQuantity != null) {
            henHouseDao.getById(record.henHouseId)?.toDomain()?.let { house ->
                val delta = when (record.flockChangeType) {
                    FlockChangeType.INCOMING -> -record.flockQuantity
                    FlockChangeType.DEATH, FlockChangeType.CULL -> record.flockQuantity
                    null -> 0
                }
                // Example: a stock of 10 after undoing an incoming of 20 becomes 0, not -10.
                val stock = (house.stockCount + delta).coerceAtLeast(0)
                henHouseDao.upsert(house.copy(stockCount = stock, updatedAt = now).toEntity())
            }
        }
        // Deletion comes last, so if an adjustment write throws, the record is kept.
        recordDao.deleteById(id)
    }

    /**
     * Newest flock changes first, at most limit of them. A house that no longer exists gives an
     * empty name.
     */
    override fun observeRecentFlockChanges(limit: Int): Flow<List<FlockChangeListItem>> =
        combine(
            recordDao.observeFiltered(RecordType.FLOCK_CHANGE.name, null, null),
            henHouseDao.observeAll(),
        ) { records, houses ->
            val names = houses.associate { it.id to it.name }
            // Records without a change type are filtered out before take, so they do not use up
            // the limit, and the filter is what makes the non-null assertion below hold.
            records.map { it.toDomain() }
                .filter { it.flockChangeType != null }
                .take(limit)
                .map {
                    FlockChangeListItem(
                        id = it.id,
                        changeType = it.flockChangeType!!,
                        quantity = it.flockQuantity ?: 0,
                        date = it.date,
                        houseName = it.henHouseId?.let(names::get).orEmpty(),
                    )
                }
        }

    override fun observeReceivables(): Flow<List<ReceivableItem>> =
        recordDao.observeOpenCreditSales().map { list ->
            list.map { entity ->
                val record = entity.toDomain()
                // Amount still owed on a credit sale: total minus what has been paid so far.
                val outstanding = (record.amountMinor ?: 0L) - record.creditPaidMinor
                // A missing quantity shows as 0, and toInt truncates, so 2.7 shows as 2.
                val qty = record.quantity ?: 0.0
                val unit = record.sellUnit?.let(::sellUnitLabel) ?: ""
                val category = record.eggCategory?.let(::eggCategoryLabel) ?: ""
                // A missing category or unit leaves an empty piece in the detail text rather than
                // dropping the separator.
                ReceivableItem(
                    recordId = record.id,
                    customerName = record.customerName.orEmpty(),
                    date = record.date,
                    detail = "${TimeUtil.formatShortDate(record.date)} · $category ${qty.toInt()}$unit",
                    remainingMinor = outstanding,
                )
            }
        }
}
