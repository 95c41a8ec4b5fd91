/*
 * Declares a source that streams StatsSnapshot values as a Flow.
 */
package com.telrobex.bookkeeping.domain.repository

import com.telrobex.bookkeeping.domain.model.StatsSnapshot
import kotlinx.coroutines.flow.Flow

interface StatsRepository {
    fun observeStats(): Flow<StatsSnapshot>
}
