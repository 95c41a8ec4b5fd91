/*
 * Wraps an upstream snapshot flow so that each collection passes every emission through
 * CanStocktakeCollector, producing role-permission booleans with no buffering.
 */
package com.telrobex.bookkeeping.data.repository

import com.telrobex.bookkeeping.data.remote.CloudSnapshot
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class CanStocktakeFlow(private val upstream: Flow<CloudSnapshot?>) : Flow<Boolean> {
    override suspend fun collect(collector: FlowCollector<Boolean>) {
        upstream.collect(CanStocktakeCollector(collector))
    }
}
