package com.telrobex.bookkeeping.data.repository

import com.telrobex.bookkeeping.domain.model.FlockChangeListItem
import com.telrobex.bookkeeping.domain.model.LedgerRecord
import com.telrobex.bookkeeping.domain.model.RecordType
import kotlinx.coroutines.flow.FlowCollector

/**
 * A functional interface (SAM) implementation of the [FlowCollector] for the
 * `Flow<List<FlockChangeListItem>>` derived from the [LedgerRecord] state.
 *
 * This collector acts as a middleman in the Kotlin [Flow] chain. It intercepts the
 * [LedgerRecord] list, keeps the first [limit] flock changes, maps them to [FlockChangeListItem]
 * (resolving the hen house name from the repository state), and forwards it to the
 * terminal [downstream] collector.
 *
 * @property downstream The terminal collector that ultimately receives the extracted flock changes.
 */
public class ObserveRecentFlockChangesMap1Collector<T>(
    public val downstream: FlowCollector<List<FlockChangeListItem>>,
    public val limit: Int,
    public val repository: ApiFarmRepository,
) : FlowCollector<T> {
  override suspend fun emit(`value`: T) {
    val records: List<LedgerRecord> = value as List<LedgerRecord>
    // Filtering first means limit counts flock changes only. For example, 10 records with 3 flock
    // changes and limit 2 give 2 items.
    val changes: List<LedgerRecord> = records.filter {
      it.type == RecordType.FLOCK_CHANGE
    }
    // Keeps upstream order. A limit of 0 gives an empty list, and a negative limit makes take
    // throw IllegalArgumentException.
    val recentChanges: List<LedgerRecord> = changes.take(limit)
    val downstreamValue: List<FlockChangeListItem> = recentChanges.map {
      // Every flock change needs a flockChangeType or the !! throws. Hen house names are read from
      // the repository state when each value is emitted, and an unmatched house gives an empty
      // name.
      FlockChangeListItem(
        it.id,
        it.flockChangeType!!,
        it.flockQuantity ?: 0,
        it.date,
        repository.state.value?.henHouses?.firstOrNull { dto ->
        dto.bizUid == it.henHouseId
      }?.name ?: ""
      )
    }
    downstream.emit(downstreamValue)
  }
}
