/*
 * Exposes the repository's stats stream as a StateFlow, shared in viewModelScope while observed
 * and for five seconds after the last collector leaves.
 */
package com.telrobex.bookkeeping.ui.viewmodel

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.telrobex.bookkeeping.domain.model.StatsSnapshot
import com.telrobex.bookkeeping.domain.repository.StatsRepository
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.stateIn

@HiltViewModel
class StatsViewModel @Inject constructor(
    statsRepository: StatsRepository,
) : ViewModel() {

    /**
     * Null means no snapshot has arrived yet, so observers must treat it as a loading state.
     */
    val stats: StateFlow<StatsSnapshot?> = statsRepository.observeStats()
        .stateIn(viewModelScope, SharingStarted.WhileSubscribed(5_000), null)
}
