/*
 * Builds the detail screen state for one hen house, whose id comes from the saved navigation
 * arguments. It combines the repository's house and record streams and recomputes today's egg
 * total, lay rate and a seven-day series whenever either stream emits. Save, add-category and
 * delete actions call the repository and report the outcome through a return value or a callback.
 * Each action rethrows coroutine cancellation rather than reporting it as a failure.
 */
package com.telrobex.bookkeeping.ui.viewmodel

import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.telrobex.bookkeeping.domain.model.DailyEggPoint
import com.telrobex.bookkeeping.domain.model.EggCategories
import com.telrobex.bookkeeping.domain.model.EggCategoryOption
import com.telrobex.bookkeeping.domain.model.HenHouse
import com.telrobex.bookkeeping.domain.model.LedgerRecord
import com.telrobex.bookkeeping.domain.model.RecordType
import com.telrobex.bookkeeping.domain.repository.FarmRepository
import com.telrobex.bookkeeping.ui.screens.FormSaveResult
import com.telrobex.bookkeeping.ui.util.TimeUtil
import dagger.hilt.android.lifecycle.HiltViewModel
import java.util.concurrent.CancellationException
import javax.inject.Inject
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.launch

@HiltViewModel
class HenHouseDetailViewModel @Inject constructor(
    savedStateHandle: SavedStateHandle,
    private val farmRepository: FarmRepository
) : ViewModel() {

    /**
     * checkNotNull throws at construction if the "houseId" argument is absent; every query and the
     * delete rely on this id.
     */
    private val houseId: String = checkNotNull(savedStateHandle["houseId"])

    /**
     * Shows the default options until the repository emits; WhileSubscribed(5_000) keeps the
     * upstream alive for 5 s after the last collector leaves.
     */
    val eggCategories: StateFlow<List<EggCategoryOption>> = farmRepository.observeEggCategories()
        .stateIn(viewModelScope, SharingStarted.WhileSubscribed(5_000), EggCategories.defaultOptions)

    /**
     * Null both before the first combined emission and whenever no house with this id exists, for
     * example after it is deleted.
     */
    val detail: StateFlow<HenHouseDetailState?> =
        combine(
            farmRepository.observeHenHouses().map { list -> list.find { it.id == houseId } },
            farmRepository.observeRecords()
        ) { house, records ->
            if (house == null) return@combine null
            // The date is read on each emission, so a new day only shows once either stream emits
            // again.
            val today = TimeUtil.today()
            val todayEpoch = today.toEpochDay()
            val todayEgg =
                records.filter {
                    // Only egg-production records of this house dated today count, and a null
                    // flockQuantity adds 0.
                    it.henHouseId == houseId &&
                        it.type == RecordType.EGG_PRODUCTION &&
                        TimeUtil.isoToEpochDay(it.date) == todayEpoch
                }.sumOf { it.flockQuantity ?: 0 }
            // Lay rate as a percentage, truncated to one decimal place
            val todayLayRate = if (house.stockCount > 0) {
                ((todayEgg * 1000.0) / house.stockCount).toInt() / 10.0
            } else {
                // Zero stock yields 0.0 instead of dividing by zero; for example, 1234 eggs from
                // 2000 birds gives 617 after truncation, which is 61.7.
                0.0
            }
            // One point per label from last7DayLabels, each built with the same filter for that
            // epoch day, so the records are scanned once per day.
            val daily =
                TimeUtil.last7DayLabels(today).map { (label, epoch) ->
                    val q =
                        records.filter {
                            it.henHouseId == houseId &&
                                it.type == RecordType.EGG_PRODUCTION &&
                                TimeUtil.isoToEpochDay(it.date) == epoch
                        }.sumOf { it.flockQuantity ?: 0 }
                    DailyEggPoint(label, q)
                }
            HenHouseDetailState(house, todayEgg, todayLayRate, daily)
        }.stateIn(viewModelScope, SharingStarted.WhileSubscribed(5_000), null)

    suspend fun saveHouse(updated: HenHouse): FormSaveResult {
        return try {
            // updatedAt is stamped with the current time before the upsert, overriding whatever
            // value the caller passed.
            farmRepository.upsertHenHouse(updated.copy(updatedAt = TimeUtil.nowIso()))
            FormSaveResult.Saved
        } catch (e: CancellationException) {
            throw e
        } catch (e: Exception) {
            // Other failures become Error, carrying the exception message or a fixed fallback
            // text.
            FormSaveResult.Error(e.message ?: "保存失败")
        }
    }

    fun addEggCategory(
        label: String,
        onAdded: (String) -> Unit
    ) {
        viewModelScope.launch {
            try {
                // The callback receives the new category's id only on success; other failures are
                // swallowed and the callback is never invoked.
                onAdded(farmRepository.addEggCategory(label).id)
            } catch (e: CancellationException) {
                throw e
            } catch (_: Exception) {
            }
        }
    }

    fun deleteHenHouse(onResult: (Result<Unit>) -> Unit) {
        viewModelScope.launch {
            // The repository's Result is passed through unchanged, and the callback runs inside
            // viewModelScope.
            onResult(farmRepository.deleteHenHouse(houseId))
        }
    }
}
