/*
 * Wraps a downstream collector and forwards each emitted record list after keeping only the
 * records that match an optional type and an optional month prefix. A null filter matches
 * everything.
 */
package com.telrobex.bookkeeping.data.repository

import com.telrobex.bookkeeping.domain.model.LedgerRecord
import com.telrobex.bookkeeping.domain.model.RecordType
import kotlinx.coroutines.flow.FlowCollector

class FilteredRecordsCollector(
    private val collector: FlowCollector<List<LedgerRecord>>,
    private val type: RecordType?,
    private val yearMonth: String?
) : FlowCollector<List<LedgerRecord>> {
    override suspend fun emit(value: List<LedgerRecord>) {
        val filtered = ArrayList<LedgerRecord>()
        for (item in value) {
            val matchesType = type == null || item.type == type
            // The month test is a plain string prefix check on the date text, so yearMonth must
            // match the exact leading characters of stored dates.
            val matchesMonth = yearMonth == null || item.date.startsWith(yearMonth)
            if (matchesType && matchesMonth) {
                filtered.add(item)
            }
        }
        // An empty list is still emitted when nothing matches, so downstream sees the filtered
        // result go empty.
        collector.emit(filtered)
    }
}
