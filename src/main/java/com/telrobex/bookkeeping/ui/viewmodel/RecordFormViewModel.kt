/*
 * Backs a ledger record form. It exposes hen houses, settings and receivables as state flows,
 * builds new records with fresh ids and timestamps, and saves them. Saving writes the record
 * first, then applies side effects: a flock change adjusts the linked hen house's stock, and a
 * received payment adds to its parent credit record. Completion is reported through a boolean flow
 * that the form resets with consumeSaveSuccess after reacting.
 */
package com.telrobex.bookkeeping.ui.viewmodel

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.telrobex.bookkeeping.domain.model.AppSettings
import com.telrobex.bookkeeping.domain.model.EggCategory
import com.telrobex.bookkeeping.domain.model.FeedType
import com.telrobex.bookkeeping.domain.model.FlockChangeType
import com.telrobex.bookkeeping.domain.model.HenHouse
import com.telrobex.bookkeeping.domain.model.LedgerRecord
import com.telrobex.bookkeeping.domain.model.ReceivableItem
import com.telrobex.bookkeeping.domain.model.RecordType
import com.telrobex.bookkeeping.domain.model.SellUnit
import com.telrobex.bookkeeping.domain.model.SettlementType
import com.telrobex.bookkeeping.domain.repository.HenHouseRepository
import com.telrobex.bookkeeping.domain.repository.RecordRepository
import com.telrobex.bookkeeping.domain.repository.SettingsRepository
import com.telrobex.bookkeeping.ui.util.TimeUtil
import dagger.hilt.android.lifecycle.HiltViewModel
import java.util.UUID
import javax.inject.Inject
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.launch

@HiltViewModel
class RecordFormViewModel @Inject constructor(
    private val recordRepository: RecordRepository,
    private val henHouseRepository: HenHouseRepository,
    private val settingsRepository: SettingsRepository,
) : ViewModel() {

    /**
     * Each repository flow is shared while collected and kept alive five seconds after the last
     * collector leaves. It holds an empty list until the first emission.
     */
    val henHouses: StateFlow<List<HenHouse>> = henHouseRepository.observeHenHouses()
        .stateIn(viewModelScope, SharingStarted.WhileSubscribed(5000), emptyList())

    /**
     * Until the repository emits, collectors see a default AppSettings stamped with the current
     * time.
     */
    val settings: StateFlow<AppSettings> = settingsRepository.observeSettings()
        .stateIn(viewModelScope, SharingStarted.WhileSubscribed(5000), AppSettings(updatedAt = TimeUtil.nowIso()))

    val receivables: StateFlow<List<ReceivableItem>> = recordRepository.observeReceivables()
        .stateIn(viewModelScope, SharingStarted.WhileSubscribed(5000), emptyList())

    /**
     * Stays true until consumeSaveSuccess runs. A StateFlow skips equal values, so a second save
     * before consuming emits nothing new.
     */
    private val _saveSuccess = MutableStateFlow(false)
    val saveSuccess: StateFlow<Boolean> = _saveSuccess.asStateFlow()

    fun consumeSaveSuccess() {
        _saveSuccess.value = false
    }

    fun save(record: LedgerRecord, onFlockChange: (() -> Unit)? = null) {
        viewModelScope.launch {
            // The record is stored before any side effect. If the hen house or parent record is
            // missing, the early return skips the success flag and the callback, but the record
            // stays saved.
            recordRepository.upsertRecord(record)
            // Adjust the hen house stock by the flock change, never below zero.
            if (record.type == RecordType.FLOCK_CHANGE &&
                record.henHouseId != null &&
                record.flockQuantity != null
            ) {
                val house = henHouseRepository.getHenHouse(record.henHouseId) ?: return@launch
                // Example: stock 100 with a DEATH of 3 gives a delta of -3 and a stock of 97. A
                // CULL of 150 gives -50, which is clamped to 0. A null change type leaves the
                // count as is but still refreshes updatedAt.
                val delta = when (record.flockChangeType) {
                    FlockChangeType.INCOMING -> record.flockQuantity
                    FlockChangeType.DEATH, FlockChangeType.CULL -> -record.flockQuantity
                    null -> 0
                }
                val updated = house.copy(
                    stockCount = (house.stockCount + delta).coerceAtLeast(0),
                    updatedAt = TimeUtil.nowIso(),
                )
                henHouseRepository.upsertHenHouse(updated)
            }
            // Apply the payment to the parent credit record, capped at its amount.
            if (record.type == RecordType.PAYMENT_RECEIVED && record.parentRecordId != null) {
                val parent = recordRepository.getRecord(record.parentRecordId) ?: return@launch
                // A payment with no amount adds zero.
                val paid = parent.creditPaidMinor + (record.amountMinor ?: 0L)
                recordRepository.upsertRecord(
                    parent.copy(
                        creditPaidMinor = paid.coerceAtMost(parent.amountMinor ?: paid),
                        updatedAt = TimeUtil.nowIso(),
                    ),
                )
            }
            _saveSuccess.value = true
            // Runs only after both side effects have finished, inside the same coroutine.
            onFlockChange?.invoke()
        }
    }

    /**
     * Stores the house with no side effects and raises the same success flag as save.
     */
    fun saveHenHouse(house: HenHouse) {
        viewModelScope.launch {
            henHouseRepository.upsertHenHouse(house)
            _saveSuccess.value = true
        }
    }

    /**
     * Returns a new random UUID string on every call.
     */
    fun newId(): String = UUID.randomUUID().toString()

    fun buildRecord(
        type: RecordType,
        date: String,
        amountMinor: Long? = null,
        henHouseId: String? = null,
        eggCategory: EggCategory? = null,
        sellUnit: SellUnit? = null,
        quantity: Double? = null,
        unitPriceMinor: Long? = null,
        settlement: SettlementType? = null,
        customerName: String? = null,
        feedType: FeedType? = null,
        itemName: String? = null,
        flockChangeType: FlockChangeType? = null,
        flockQuantity: Int? = null,
        remark: String? = null,
        parentRecordId: String? = null,
    ): LedgerRecord {
        // One timestamp fills both createdAt and updatedAt, so a new record's two times are
        // identical.
        val now = TimeUtil.nowIso()
        return LedgerRecord(
            id = newId(),
            type = type,
            date = date,
            amountMinor = amountMinor,
            henHouseId = henHouseId,
            eggCategory = eggCategory,
            sellUnit = sellUnit,
            quantity = quantity,
            unitPriceMinor = unitPriceMinor,
            settlement = settlement,
            customerName = customerName,
            feedType = feedType,
            itemName = itemName,
            flockChangeType = flockChangeType,
            flockQuantity = flockQuantity,
            remark = remark,
            parentRecordId = parentRecordId,
            createdAt = now,
            updatedAt = now,
        )
    }
}
