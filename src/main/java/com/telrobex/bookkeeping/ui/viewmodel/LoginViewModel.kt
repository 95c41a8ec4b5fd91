/*
 * Handles login by delegating phone and password checks to the auth repository.
 */
package com.telrobex.bookkeeping.ui.viewmodel

import androidx.lifecycle.ViewModel
import com.telrobex.bookkeeping.domain.repository.AuthRepository
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject

@HiltViewModel
class LoginViewModel @Inject constructor(
    private val authRepository: AuthRepository,
) : ViewModel() {
    /**
     * Returns the repository's Result unchanged and keeps no login state here.
     */
    suspend fun login(phone: String, password: String): Result<Unit> = authRepository.login(phone, password)
}
