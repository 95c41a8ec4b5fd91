/*
 * Forwards the stats of each cloud snapshot downstream; a null snapshot yields a stats value built
 * from four empty lists instead, so downstream never receives null.
 */
package com.telrobex.bookkeeping.data.repository

import com.telrobex.bookkeeping.data.remote.CloudSnapshot
import com.telrobex.bookkeeping.domain.model.StatsSnapshot
import kotlinx.coroutines.flow.FlowCollector

class StatsCollector(
    private val collector: FlowCollector<StatsSnapshot>
) : FlowCollector<CloudSnapshot?> {
    override suspend fun emit(value: CloudSnapshot?) {
        collector.emit(value?.stats ?: StatsSnapshot(
            emptyList(),
            emptyList(),
            emptyList(),
            emptyList()
        ))
    }
}
