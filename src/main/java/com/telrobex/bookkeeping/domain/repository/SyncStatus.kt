/*
 * Sync states emitted by the SyncRepository and FarmRepository status streams.
 */
package com.telrobex.bookkeeping.domain.repository

enum class SyncStatus {
    IDLE,
    COMING_SOON,
}
