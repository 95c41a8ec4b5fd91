package com.telrobex.bookkeeping.data.repository

// Suspend step used by deleteRecordWithRollback that always reports no deletion.
internal val deleteRecordWithRollbackFallback: suspend (String) -> Boolean = { false }
