package com.telrobex.bookkeeping.domain.repository

/**
 * Checks whether a newer app version is available.
 */
interface UpdateRepository {
    /**
     * Wrapped in Result so a failed check stays distinct from UpToDate.
     */
    suspend fun checkLatest(): Result<UpdateCheckResult>
}
