/*
 * Clears the repository's state and error values, and refreshes only when a session is present.
 */
package com.telrobex.bookkeeping.data.repository

import com.telrobex.bookkeeping.domain.model.UserSession
import java.util.concurrent.CancellationException

internal suspend fun ApiFarmRepository.refreshSession(session: UserSession?) {
    state.value = null
    errors.value = null
    if (session == null) return
    runCatching { refresh() }
        .onFailure { err ->
            if (err is CancellationException) throw err
            errors.value = err.message ?: "加载云端数据失败"
        }
}
