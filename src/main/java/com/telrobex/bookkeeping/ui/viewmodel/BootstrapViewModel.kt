/*
 * Holds cold-start state for the launch screen: a nullable gate derived from the auth session, the
 * farm repository's latest error, and a flag that holds the splash. The gate is null until the
 * session flow first emits, then becomes Login when there is no session and Main otherwise. That
 * first emission also clears the flag that shouldKeepSplashScreen reads. Both flows run only while
 * collected and stay alive five seconds after the last collector leaves. Refresh, error dismissal
 * and onboarding completion are passed on to the farm repository.
 */
package com.telrobex.bookkeeping.ui.viewmodel

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.telrobex.bookkeeping.domain.repository.AuthRepository
import com.telrobex.bookkeeping.domain.repository.FarmRepository
import dagger.hilt.android.lifecycle.HiltViewModel
import java.util.concurrent.CancellationException
import java.util.concurrent.atomic.AtomicBoolean
import javax.inject.Inject
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.launch

@HiltViewModel
class BootstrapViewModel @Inject constructor(
    private val farmRepository: FarmRepository,
    private val authRepository: AuthRepository,
) : ViewModel() {

    /**
     * Starts true and is only ever cleared, so the splash stays until gate first emits.
     */
    private val keepSplashOnScreen = AtomicBoolean(true)

    val gate: StateFlow<AppGate?> =
        authRepository.observeSession()
            .map { session ->
                if (session == null) AppGate.Login else AppGate.Main
            }
            .onEach { keepSplashOnScreen.set(false) } // First emission releases the system splash
            .stateIn(
                scope = viewModelScope,
                started = SharingStarted.WhileSubscribed(5_000),
                initialValue = null,
            )

    /** Latest error reported by the farm repository. */
    val cloudError: StateFlow<String?> =
        farmRepository.observeError()
            .stateIn(
                scope = viewModelScope,
                started = SharingStarted.WhileSubscribed(5_000),
                initialValue = null,
            )

    fun shouldKeepSplashScreen(): Boolean = keepSplashOnScreen.get()

    fun dismissError() {
        farmRepository.clearError()
    }

    /**
     * Refreshes farm data.
     */
    fun refresh() {
        viewModelScope.launch {
            try {
                farmRepository.refresh()
            } catch (e: CancellationException) {
                // Rethrown so that cancelling viewModelScope still stops this coroutine instead of
                // being swallowed by the generic catch below.
                throw e
            } catch (_: Exception) {
                // Refresh failures are ignored here.
            }
        }
    }

    fun completeOnboarding() {
        viewModelScope.launch {
            farmRepository.markOnboardingComplete()
        }
    }
}
