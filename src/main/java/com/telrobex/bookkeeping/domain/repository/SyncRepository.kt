/*
 * Exposes a sync status stream and a backend sync that returns Result.
 */
package com.telrobex.bookkeeping.domain.repository

import kotlinx.coroutines.flow.Flow

interface SyncRepository {
    fun observeSyncStatus(): Flow<SyncStatus>
    suspend fun syncToBackend(): Result<Unit>
}
