package com.telrobex.bookkeeping.data.repository

import com.telrobex.bookkeeping.domain.repository.SyncRepository
import com.telrobex.bookkeeping.domain.repository.SyncStatus
import javax.inject.Inject
import javax.inject.Singleton
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flowOf

/**
 * The local build has no backend to sync with: the status says sync is coming soon, and a sync
 * request fails without touching any data.
 */
@Singleton
class SyncRepositoryImpl @Inject constructor() : SyncRepository {

    override fun observeSyncStatus(): Flow<SyncStatus> = flowOf(SyncStatus.COMING_SOON)

    override suspend fun syncToBackend(): Result<Unit> =
        Result.failure(UnsupportedOperationException("云同步即将上线"))
}
