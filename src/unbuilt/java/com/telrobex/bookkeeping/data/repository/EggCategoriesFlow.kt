/*
 * Exposes the active egg categories as a flow. Each collect collects the snapshot flow once and
 * maps every emission through EggCategoriesCollector.
 */
package com.telrobex.bookkeeping.data.repository

import com.telrobex.bookkeeping.data.remote.CloudSnapshot
import com.telrobex.bookkeeping.domain.model.EggCategoryOption
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class EggCategoriesFlow(private val upstream: Flow<CloudSnapshot?>) : Flow<List<EggCategoryOption>> {
    override suspend fun collect(collector: FlowCollector<List<EggCategoryOption>>) {
        upstream.collect(EggCategoriesCollector(collector))
    }
}
