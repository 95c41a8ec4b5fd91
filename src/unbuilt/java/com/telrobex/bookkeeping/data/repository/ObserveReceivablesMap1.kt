package com.telrobex.bookkeeping.data.repository

import com.telrobex.bookkeeping.data.remote.CloudSnapshot
import com.telrobex.bookkeeping.domain.model.ReceivableItem
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

/**
 * A [Flow] implementation that transforms the repository's base [CloudSnapshot]
 * stream into a tailored `Flow<List<ReceivableItem>>`.
 *
 * This class acts as a pipeline stage in the [kotlinx.coroutines.flow.map] operation,
 * passing each upstream value to [ObserveReceivablesMap1Collector].
 *
 * @property upstream The source flow providing the full [CloudSnapshot].
 */
public class ObserveReceivablesMap1(
    public val upstream: Flow<CloudSnapshot?>,
) : Flow<List<ReceivableItem>> {
  /**
   * Each collect call builds a new wrapping collector and collects upstream again; nothing is
   * shared or buffered here.
   */
  override suspend fun collect(collector: FlowCollector<List<ReceivableItem>>) {
    // Suspends until upstream completes, emitting downstream once per upstream value.
    upstream.collect(ObserveReceivablesMap1Collector<CloudSnapshot?>(collector))
  }
}
