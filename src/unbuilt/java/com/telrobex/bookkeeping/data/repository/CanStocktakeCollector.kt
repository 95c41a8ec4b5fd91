/*
 * Maps each incoming snapshot to true when its role is OWNER or BOOKKEEPER. Any other role, or a
 * null snapshot, maps to false.
 */
package com.telrobex.bookkeeping.data.repository

import com.telrobex.bookkeeping.data.remote.CloudSnapshot
import kotlinx.coroutines.flow.FlowCollector

class CanStocktakeCollector(private val collector: FlowCollector<Boolean>) : FlowCollector<CloudSnapshot?> {
    override suspend fun emit(value: CloudSnapshot?) {
        collector.emit(value?.role == "OWNER" || value?.role == "BOOKKEEPER")
    }
}
