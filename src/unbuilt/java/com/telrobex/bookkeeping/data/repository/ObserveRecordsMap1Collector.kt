package com.telrobex.bookkeeping.data.repository

import com.telrobex.bookkeeping.data.remote.CloudSnapshot
import com.telrobex.bookkeeping.data.remote.RecordDto
import com.telrobex.bookkeeping.domain.model.LedgerRecord
import kotlinx.coroutines.flow.FlowCollector

/**
 * A functional interface (SAM) implementation of the [FlowCollector] for the
 * `Flow<List<LedgerRecord>>` derived from the [CloudSnapshot] state.
 *
 * This collector acts as a middleman in the Kotlin [Flow] chain. It intercepts the raw [CloudSnapshot]
 * emitted by the upstream flow, keeps the [RecordDto] entries with status 1,
 * maps them to domain models, sorts them in descending order and forwards them to the
 * terminal [downstream] collector.
 *
 * If the snapshot or its records are null, it emits an empty list.
 *
 * @param T The type of the value emitted by the upstream flow.
 * @property downstream The terminal collector that ultimately receives the extracted records.
 */
public class ObserveRecordsMap1Collector<T>(
    public val downstream: FlowCollector<List<LedgerRecord>>,
) : FlowCollector<T> {
  override suspend fun emit(`value`: T) {
    // ObserveRecordsMap1 creates this with T = CloudSnapshot?, so the cast holds and a null value
    // stays null.
    val snapshot: CloudSnapshot? = value as CloudSnapshot?
    val records: List<RecordDto>? = snapshot?.records
    // Only records whose status equals 1 are kept, and this runs before domain(), so other records
    // are never converted.
    val activeRecords: List<RecordDto>? = records?.filter {
      it.status == 1
    }
    val list: List<LedgerRecord>? = activeRecords?.map {
      it.domain()
    }
    // A null snapshot, null records or no status-1 records all give an empty list; otherwise the
    // list is sorted by ObserveRecordsSortedByDescending.
    val downstreamValue: List<LedgerRecord> = list?.sortedWith(ObserveRecordsSortedByDescending())
        ?: emptyList()
    downstream.emit(downstreamValue)
  }
}
