/*
 * Turns each snapshot into the list of egg category options whose status is 1.
 */
package com.telrobex.bookkeeping.data.repository

import com.telrobex.bookkeeping.data.remote.CloudSnapshot
import com.telrobex.bookkeeping.domain.model.EggCategoryOption
import kotlinx.coroutines.flow.FlowCollector

class EggCategoriesCollector(private val collector: FlowCollector<List<EggCategoryOption>>) : FlowCollector<CloudSnapshot?> {
    override suspend fun emit(value: CloudSnapshot?) {
        // Statuses [1, 0, 1] give two options in their original order. A null snapshot or a null
        // list gives an empty list.
        collector.emit(value?.eggCategories?.filter { it.status == 1 }?.map { it.domain() } ?: emptyList())
    }
}
