/*
 * Adapts a flow of nullable snapshots into a dashboard flow. Each collect collects upstream once
 * and routes every emission through DashboardCollector without buffering.
 */
package com.telrobex.bookkeeping.data.repository

import com.telrobex.bookkeeping.data.remote.CloudSnapshot
import com.telrobex.bookkeeping.domain.model.DashboardSnapshot
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class DashboardFlow(private val upstream: Flow<CloudSnapshot?>) : Flow<DashboardSnapshot> {
    override suspend fun collect(collector: FlowCollector<DashboardSnapshot>) {
        upstream.collect(DashboardCollector(collector))
    }
}
