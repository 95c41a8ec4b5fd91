/*
 * Exposes read-only state for the home detail screens, turning each repository stream into a
 * StateFlow scoped to the ViewModel. There are no actions and no transformations. Snapshot values
 * start as null and lists start empty until the first emission, so the UI must handle that loading
 * state.
 */
package com.telrobex.bookkeeping.ui.viewmodel

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.telrobex.bookkeeping.domain.model.DashboardSnapshot
import com.telrobex.bookkeeping.domain.model.FlockChangeListItem
import com.telrobex.bookkeeping.domain.model.MonthFinanceBreakdown
import com.telrobex.bookkeeping.domain.model.ReceivableItem
import com.telrobex.bookkeeping.domain.model.StatsSnapshot
import com.telrobex.bookkeeping.domain.repository.FarmRepository
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.stateIn

@HiltViewModel
class HomeDetailViewModel @Inject constructor(farmRepository: FarmRepository) : ViewModel() {

    /**
     * WhileSubscribed(5_000) stops the upstream 5 s after the last collector leaves, and the last
     * value is kept for resubscription.
     */
    val dashboard: StateFlow<DashboardSnapshot?> = farmRepository.observeDashboard()
        .stateIn(viewModelScope, SharingStarted.WhileSubscribed(5_000), null)

    val stats: StateFlow<StatsSnapshot?> = farmRepository.observeStats()
        .stateIn(viewModelScope, SharingStarted.WhileSubscribed(5_000), null)

    val receivables: StateFlow<List<ReceivableItem>> =
        farmRepository.observeReceivables()
            .stateIn(viewModelScope, SharingStarted.WhileSubscribed(5_000), emptyList())

    /**
     * The same repository call with limits of 5 and 200 creates two separate upstream
     * subscriptions.
     */
    val recentFlockChanges: StateFlow<List<FlockChangeListItem>> =
        farmRepository.observeRecentFlockChanges(5)
            .stateIn(viewModelScope, SharingStarted.WhileSubscribed(5_000), emptyList())

    val allFlockChanges: StateFlow<List<FlockChangeListItem>> =
        farmRepository.observeRecentFlockChanges(200)
            .stateIn(viewModelScope, SharingStarted.WhileSubscribed(5_000), emptyList())

    /**
     * Stays null until the breakdown first arrives.
     */
    val monthFinance: StateFlow<MonthFinanceBreakdown?> =
        farmRepository.observeMonthFinanceBreakdown()
            .stateIn(viewModelScope, SharingStarted.WhileSubscribed(5_000), null)
}
