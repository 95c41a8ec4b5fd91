/*
 * Cold flow that filters every list the upstream emits by collecting it through a
 * FilteredRecordsCollector wrapped around the caller's collector, so each collect starts its own
 * upstream collection.
 */
package com.telrobex.bookkeeping.data.repository

import com.telrobex.bookkeeping.domain.model.LedgerRecord
import com.telrobex.bookkeeping.domain.model.RecordType
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class FilteredRecordsFlow(
    private val upstream: Flow<List<LedgerRecord>>,
    private val type: RecordType?,
    private val yearMonth: String?
) : Flow<List<LedgerRecord>> {
    override suspend fun collect(collector: FlowCollector<List<LedgerRecord>>) {
        upstream.collect(FilteredRecordsCollector(collector, type, yearMonth))
    }
}
