/*
 * Cold flow that collects the upstream record lists through an ObserveRecordsCollector wrapped
 * around the caller's collector, once per collect call.
 */
package com.telrobex.bookkeeping.data.repository

import com.telrobex.bookkeeping.domain.model.LedgerRecord
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class ObserveRecordsFlow(
    private val upstream: Flow<List<LedgerRecord>>
) : Flow<List<LedgerRecord>> {
    override suspend fun collect(collector: FlowCollector<List<LedgerRecord>>) {
        upstream.collect(ObserveRecordsCollector(collector))
    }
}
