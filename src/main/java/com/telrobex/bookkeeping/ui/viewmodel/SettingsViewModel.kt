/*
 * Exposes the stored settings, hen houses, egg categories and sync status to the settings screen
 * as StateFlows, and passes edits and data resets on to the repositories. Each flow is collected
 * in viewModelScope only while something observes it, and it stays live for five seconds after the
 * last collector leaves. Until the repository first emits, each flow holds a placeholder. Every
 * action launches its own coroutine, so it returns before the repository work finishes, and that
 * work is cancelled when the ViewModel is cleared.
 */
package com.telrobex.bookkeeping.ui.viewmodel

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.telrobex.bookkeeping.domain.model.AppSettings
import com.telrobex.bookkeeping.domain.model.EggCategoryOption
import com.telrobex.bookkeeping.domain.model.HenHouse
import com.telrobex.bookkeeping.domain.repository.EggCategoryRepository
import com.telrobex.bookkeeping.domain.repository.HenHouseRepository
import com.telrobex.bookkeeping.domain.repository.SettingsRepository
import com.telrobex.bookkeeping.domain.repository.SyncRepository
import com.telrobex.bookkeeping.domain.repository.SyncStatus
import com.telrobex.bookkeeping.ui.util.TimeUtil
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.launch

@HiltViewModel
class SettingsViewModel @Inject constructor(
    private val settingsRepository: SettingsRepository,
    private val henHouseRepository: HenHouseRepository,
    private val eggCategoryRepository: EggCategoryRepository,
    syncRepository: SyncRepository,
) : ViewModel() {

    /**
     * The placeholder sets only updatedAt, so every other field keeps its AppSettings default
     * until real settings arrive.
     */
    val settings: StateFlow<AppSettings> = settingsRepository.observeSettings().stateIn(
        viewModelScope,
        SharingStarted.WhileSubscribed(5_000),
        AppSettings(
            updatedAt = TimeUtil.nowIso(),
        ),
    )

    val henHouses: StateFlow<List<HenHouse>> = henHouseRepository.observeHenHouses()
        .stateIn(viewModelScope, SharingStarted.WhileSubscribed(5_000), emptyList())

    val eggCategories: StateFlow<List<EggCategoryOption>> = eggCategoryRepository.observeEggCategories()
        .stateIn(viewModelScope, SharingStarted.WhileSubscribed(5_000), emptyList())

    /**
     * The sync repository is only read here, so the constructor does not keep it as a field.
     */
    val syncStatus: StateFlow<SyncStatus> = syncRepository.observeSyncStatus()
        .stateIn(viewModelScope, SharingStarted.WhileSubscribed(5_000), SyncStatus.IDLE)

    fun updateConversion(eggsPerBox: Int, eggsPerJin: Int) {
        viewModelScope.launch {
            // Copies the stored settings, not settings.value, which holds the placeholder built
            // above until the repository first emits.
            settingsRepository.updateSettings(
                settingsRepository.observeSettings().first().copy(eggsPerBox = eggsPerBox, eggsPerJin = eggsPerJin, updatedAt = TimeUtil.nowIso())
            )
        }
    }

    /**
     * The values go to the repository as given, and unlike updateConversion no updatedAt is
     * stamped here.
     */
    fun updateCategoryConversion(categoryId: String, eggsPerBox: Int, eggsPerJin: Int) {
        viewModelScope.launch {
            eggCategoryRepository.updateCategoryConversion(categoryId, eggsPerBox, eggsPerJin)
        }
    }

    /**
     * onResult receives the repository's Result inside the coroutine, and it is never called if
     * the ViewModel is cleared before the delete finishes.
     */
    fun deleteHenHouse(id: String, onResult: (Result<Unit>) -> Unit) {
        viewModelScope.launch {
            onResult(henHouseRepository.deleteHenHouse(id))
        }
    }

    fun clearAllData() {
        viewModelScope.launch {
            settingsRepository.clearAllData()
        }
    }

    /**
     * Both calls run in order in one coroutine, so seeding starts only after the clear has
     * completed.
     */
    fun reseedDemo() {
        viewModelScope.launch {
            settingsRepository.clearAllData()
            settingsRepository.seedDemoIfNeeded()
        }
    }
}
