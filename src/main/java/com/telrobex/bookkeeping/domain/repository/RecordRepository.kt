/*
 * Declares ledger record storage. Reads are Flows over all records, a filtered view, receivables
 * and recent flock changes. Writes are one-shot suspend get, upsert and two delete calls by id.
 */
package com.telrobex.bookkeeping.domain.repository

import com.telrobex.bookkeeping.domain.model.FlockChangeListItem
import com.telrobex.bookkeeping.domain.model.LedgerRecord
import com.telrobex.bookkeeping.domain.model.ReceivableItem
import com.telrobex.bookkeeping.domain.model.RecordType
import kotlinx.coroutines.flow.Flow

interface RecordRepository {
    fun observeRecords(): Flow<List<LedgerRecord>>
    /**
     * Both filters are nullable, and how null is applied is left to implementations.
     */
    fun observeRecordsFiltered(type: RecordType?, yearMonth: String?): Flow<List<LedgerRecord>>
    fun observeReceivables(): Flow<List<ReceivableItem>>
    suspend fun getRecord(id: String): LedgerRecord?
    suspend fun upsertRecord(record: LedgerRecord)
    suspend fun deleteRecord(id: String)
    suspend fun deleteRecordWithRollback(id: String)
    fun observeRecentFlockChanges(limit: Int): Flow<List<FlockChangeListItem>>
}
