package com.telrobex.bookkeeping.data.repository

import com.telrobex.bookkeeping.data.remote.CloudSnapshot
import com.telrobex.bookkeeping.domain.model.MonthFinanceBreakdown
import kotlinx.coroutines.flow.FlowCollector

/**
 * A functional interface (SAM) implementation of the [FlowCollector] for the
 * `Flow<MonthFinanceBreakdown>` derived from the [CloudSnapshot] state.
 *
 * This collector acts as a middleman in the Kotlin [Flow] chain. It intercepts the raw [CloudSnapshot]
 * emitted by the upstream flow, safely extracts the [MonthFinanceBreakdown], and forwards it to the
 * terminal [downstream] collector.
 *
 * If the snapshot or its breakdown is null, it emits a breakdown with all amounts set to zero.
 *
 * @param T The type of the value emitted by the upstream flow.
 * @property downstream The terminal collector that ultimately receives the extracted breakdown.
 */
public class ObserveMonthFinanceBreakdownMap1Collector<T>(
    public val downstream: FlowCollector<MonthFinanceBreakdown>,
) : FlowCollector<T> {
  override suspend fun emit(`value`: T) {
    // ObserveMonthFinanceBreakdownMap1 creates this collector with T = CloudSnapshot?, so the cast
    // holds and a null value stays null.
    val snapshot: CloudSnapshot? = value as CloudSnapshot?
    downstream.emit(snapshot?.finance ?: MonthFinanceBreakdown(0L, 0L, 0L, 0L, 0L, 0L, 0L, 0L))
  }
}
