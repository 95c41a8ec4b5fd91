package com.telrobex.bookkeeping.data.repository

import com.telrobex.bookkeeping.data.remote.CloudSnapshot
import com.telrobex.bookkeeping.domain.model.MonthFinanceBreakdown
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

/**
 * A [Flow] implementation that transforms the repository's base [CloudSnapshot]
 * stream into a tailored `Flow<MonthFinanceBreakdown>`.
 *
 * This class acts as a pipeline stage in the [kotlinx.coroutines.flow.map] operation,
 * passing each upstream value to [ObserveMonthFinanceBreakdownMap1Collector].
 *
 * @property upstream The source flow providing the full [CloudSnapshot].
 */
public class ObserveMonthFinanceBreakdownMap1(
    public val upstream: Flow<CloudSnapshot?>,
) : Flow<MonthFinanceBreakdown> {
  /**
   * Each collect call builds a new wrapping collector and collects upstream again; this stage adds
   * no sharing or buffering.
   */
  override suspend fun collect(collector: FlowCollector<MonthFinanceBreakdown>) {
    // Suspends until upstream completes; each downstream emit finishes before the next upstream
    // value is taken.
    upstream.collect(ObserveMonthFinanceBreakdownMap1Collector<CloudSnapshot?>(collector))
  }
}
