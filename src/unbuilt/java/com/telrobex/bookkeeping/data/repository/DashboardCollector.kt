/*
 * Turns each upstream snapshot into a dashboard value, so downstream collectors never receive
 * null.
 */
package com.telrobex.bookkeeping.data.repository

import com.telrobex.bookkeeping.data.remote.CloudSnapshot
import com.telrobex.bookkeeping.domain.model.DashboardSnapshot
import kotlinx.coroutines.flow.FlowCollector

class DashboardCollector(private val collector: FlowCollector<DashboardSnapshot>) : FlowCollector<CloudSnapshot?> {
    override suspend fun emit(value: CloudSnapshot?) {
        // A null snapshot or dashboard yields a placeholder with an empty string, zeros, one null
        // and empty lists.
        collector.emit(value?.dashboard ?: DashboardSnapshot("", 0, null, 0, 0, 0, 0, 0, 0, 0, emptyList(), emptyList()))
    }
}
