/*
 * Supplies a details screen with the repository's receivables and with ledger records narrowed by
 * an optional record type and month. The two filters sit in private state flows that only the
 * setters change; a coroutine started in init combines them, re-queries the repository on each
 * change and copies every emitted list into the backing flow behind filteredRecords.
 */
package com.telrobex.bookkeeping.ui.viewmodel

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.telrobex.bookkeeping.domain.model.LedgerRecord
import com.telrobex.bookkeeping.domain.model.ReceivableItem
import com.telrobex.bookkeeping.domain.model.RecordType
import com.telrobex.bookkeeping.domain.repository.RecordRepository
import com.telrobex.bookkeeping.ui.util.TimeUtil
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.launch

@HiltViewModel
class DetailsViewModel @Inject constructor(
    private val recordRepository: RecordRepository
) : ViewModel() {
    /**
     * Stays subscribed for 5 seconds after the last collector leaves, so a brief gap reuses the
     * upstream; reads as an empty list until the first emission.
     */
    val receivables: StateFlow<List<ReceivableItem>> = recordRepository.observeReceivables()
        .stateIn(viewModelScope, SharingStarted.WhileSubscribed(5_000), emptyList())

    private val typeFilter = MutableStateFlow<RecordType?>(null)
    /**
     * The type filter starts as null and the month filter starts at TimeUtil.currentYearMonth().
     */
    private val monthFilter = MutableStateFlow<String?>(TimeUtil.currentYearMonth())

    private val _records = MutableStateFlow<List<LedgerRecord>>(emptyList())
    val filteredRecords: StateFlow<List<LedgerRecord>> = _records.asStateFlow()

    init {
        // collectLatest cancels the running repository collection when a filter emits, so an old
        // query cannot overwrite the list for newer filters; _records keeps the old list until the
        // new query emits.
        viewModelScope.launch {
            // Re-subscribe to the repository whenever either filter changes
            combine(typeFilter, monthFilter) { type, month -> type to month }
                .collectLatest { (type, month) ->
                    recordRepository.observeRecordsFiltered(type, month).collect { list ->
                        _records.value = list
                    }
                }
        }
    }

    /**
     * Setting a value equal to the current one does not emit, so it triggers no new query.
     */
    fun setTypeFilter(type: RecordType?) { typeFilter.value = type }
    fun setMonthFilter(month: String?) { monthFilter.value = month }
}
