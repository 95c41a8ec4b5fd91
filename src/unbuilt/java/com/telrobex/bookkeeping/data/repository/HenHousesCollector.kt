/*
 * Emits each snapshot's hen houses with status 1, converted by domain(). A null snapshot or list
 * emits an empty list.
 */
package com.telrobex.bookkeeping.data.repository

import com.telrobex.bookkeeping.data.remote.CloudSnapshot
import com.telrobex.bookkeeping.domain.model.HenHouse
import kotlinx.coroutines.flow.FlowCollector

class HenHousesCollector(private val collector: FlowCollector<List<HenHouse>>) : FlowCollector<CloudSnapshot?> {
    override suspend fun emit(value: CloudSnapshot?) {
        collector.emit(value?.henHouses?.filter { it.status == 1 }?.map { it.domain() } ?: emptyList())
    }
}
