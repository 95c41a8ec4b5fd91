package com.telrobex.bookkeeping.data.repository

import com.telrobex.bookkeeping.domain.model.FlockChangeListItem
import com.telrobex.bookkeeping.domain.model.LedgerRecord
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

/**
 * A [Flow] implementation that transforms the repository's base
 * `Flow<List<LedgerRecord>>` into a tailored `Flow<List<FlockChangeListItem>>`.
 *
 * This class acts as a pipeline stage in the [kotlinx.coroutines.flow.map] operation,
 * passing each upstream value to [ObserveRecentFlockChangesMap1Collector].
 *
 * @property upstream The source flow providing the full [LedgerRecord] list.
 * @property repository The [ApiFarmRepository] used to resolve hen house names.
 */
public class ObserveRecentFlockChangesMap1(
    public val upstream: Flow<List<LedgerRecord>>,
    public val limit: Int,
    public val repository: ApiFarmRepository,
) : Flow<List<FlockChangeListItem>> {
  /**
   * limit and repository are handed to each new collector. A hen house change alone does not
   * re-emit here; only a new upstream list does.
   */
  override suspend fun collect(collector: FlowCollector<List<FlockChangeListItem>>) {
    // Suspends until upstream completes, emitting downstream once per upstream record list.
    upstream.collect(ObserveRecentFlockChangesMap1Collector<List<LedgerRecord>>(collector, limit, repository))
  }
}
