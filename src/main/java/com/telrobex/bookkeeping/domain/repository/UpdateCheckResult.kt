/*
 * Update check outcome: already up to date, or an available update's details.
 */
package com.telrobex.bookkeeping.domain.repository

sealed class UpdateCheckResult {
    data object UpToDate : UpdateCheckResult()
    data class UpdateAvailable(val info: UpdateInfo) : UpdateCheckResult()
}
