/*
 * Orders ledger records newest first by comparing the date strings with the arguments swapped.
 */
package com.telrobex.bookkeeping.data.repository

import com.telrobex.bookkeeping.domain.model.LedgerRecord

/** 按日期倒序（最新的在前） */
class RecordDateDescendingComparator : Comparator<LedgerRecord> {
    override fun compare(first: LedgerRecord, second: LedgerRecord): Int = compareValues(second.date, first.date)
}
