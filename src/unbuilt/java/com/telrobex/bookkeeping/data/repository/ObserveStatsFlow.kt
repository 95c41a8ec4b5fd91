/*
 * Turns a stream of optional cloud snapshots into a stream of stats by collecting upstream through
 * a StatsCollector, which emits one stats value per snapshot.
 */
package com.telrobex.bookkeeping.data.repository

import com.telrobex.bookkeeping.data.remote.CloudSnapshot
import com.telrobex.bookkeeping.domain.model.StatsSnapshot
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class ObserveStatsFlow(
    private val upstream: Flow<CloudSnapshot?>
) : Flow<StatsSnapshot> {
    override suspend fun collect(collector: FlowCollector<StatsSnapshot>) {
        upstream.collect(StatsCollector(collector))
    }
}
