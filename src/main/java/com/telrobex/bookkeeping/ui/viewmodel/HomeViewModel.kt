/*
 * Exposes the repository's dashboard snapshot to the home screen as a StateFlow.
 */
package com.telrobex.bookkeeping.ui.viewmodel

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.telrobex.bookkeeping.domain.model.DashboardSnapshot
import com.telrobex.bookkeeping.domain.repository.DashboardRepository
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.stateIn

@HiltViewModel
class HomeViewModel @Inject constructor(
    dashboardRepository: DashboardRepository
) : ViewModel() {
    /**
     * Null until the first emission; the upstream stays collected for 5 seconds after the last
     * subscriber leaves.
     */
    val dashboard: StateFlow<DashboardSnapshot?> = dashboardRepository.observeDashboard()
        .stateIn(viewModelScope, SharingStarted.WhileSubscribed(5_000), null)
}
