package com.telrobex.bookkeeping.data.repository

import com.telrobex.bookkeeping.data.remote.CloudSnapshot
import com.telrobex.bookkeeping.domain.model.ReceivableItem
import kotlinx.coroutines.flow.FlowCollector

/**
 * A functional interface (SAM) implementation of the [FlowCollector] for the
 * `Flow<List<ReceivableItem>>` derived from the [CloudSnapshot] state.
 *
 * This collector acts as a middleman in the Kotlin [Flow] chain. It intercepts the raw [CloudSnapshot]
 * emitted by the upstream flow, safely extracts the [ReceivableItem] list, and forwards it to the
 * terminal [downstream] collector.
 *
 * If the snapshot or its list is null, it emits an empty list.
 *
 * @param T The type of the value emitted by the upstream flow.
 * @property downstream The terminal collector that ultimately receives the extracted receivables.
 */
public class ObserveReceivablesMap1Collector<T>(
    public val downstream: FlowCollector<List<ReceivableItem>>,
) : FlowCollector<T> {
  override suspend fun emit(`value`: T) {
    // ObserveReceivablesMap1 creates this collector with T = CloudSnapshot?, so the cast holds and
    // a null value stays null.
    val snapshot: CloudSnapshot? = value as CloudSnapshot?
    // A null snapshot and a null list both reach downstream as an empty list.
    downstream.emit(snapshot?.receivables ?: emptyList())
  }
}
