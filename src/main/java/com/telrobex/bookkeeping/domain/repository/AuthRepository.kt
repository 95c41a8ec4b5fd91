/*
 * Contract for streaming the current user session, which may be null, and for phone-and-password
 * login and logout.
 */
package com.telrobex.bookkeeping.domain.repository

import com.telrobex.bookkeeping.domain.model.UserSession
import kotlinx.coroutines.flow.Flow

interface AuthRepository {
    fun observeSession(): Flow<UserSession?>
    suspend fun login(phone: String, password: String): Result<Unit>
    suspend fun logout()
}
