/*
 * Adapts the snapshot flow into a hen-house list flow. Each collect delegates every emission to
 * HenHousesCollector without buffering.
 */
package com.telrobex.bookkeeping.data.repository

import com.telrobex.bookkeeping.data.remote.CloudSnapshot
import com.telrobex.bookkeeping.domain.model.HenHouse
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class HenHousesFlow(private val upstream: Flow<CloudSnapshot?>) : Flow<List<HenHouse>> {
    override suspend fun collect(collector: FlowCollector<List<HenHouse>>) {
        upstream.collect(HenHousesCollector(collector))
    }
}
