/*
 * Serializable state of nullable auth plus a PendingOperation list; absent fields decode as null
 * and empty.
 */
package com.telrobex.bookkeeping.data.remote

import kotlinx.serialization.Serializable

@Serializable
private data class StoredCloudState(
    val auth: CloudAuth? = null,
    val pending: List<PendingOperation> = emptyList(),
)
