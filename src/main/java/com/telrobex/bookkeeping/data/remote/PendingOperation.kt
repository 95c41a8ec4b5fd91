/*
 * Serializable record of one queued write: account and farm ids, target path, operation and object
 * keys, and raw body text.
 */
package com.telrobex.bookkeeping.data.remote

import kotlinx.serialization.Serializable

@Serializable
data class PendingOperation(
    val accountId: Long,
    val farmId: Long,
    val path: String,
    val operationId: String,
    val objectKey: String,
    val body: String,
)
