package com.telrobex.bookkeeping.ui.viewmodel

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.telrobex.bookkeeping.domain.model.AppSettings
import com.telrobex.bookkeeping.domain.model.HenHouse
import com.telrobex.bookkeeping.domain.repository.HenHouseRepository
import com.telrobex.bookkeeping.domain.repository.SettingsRepository
import com.telrobex.bookkeeping.ui.util.TimeUtil
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.launch

@HiltViewModel
class SettingsViewModel @Inject constructor(
    private val settingsRepository: SettingsRepository,
    henHouseRepository: HenHouseRepository,
) : ViewModel() {

    /**
     * Upstream stays collected for 5 seconds after the last subscriber leaves, so a quick
     * resubscribe reuses it instead of restarting.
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

    fun updateConversion(eggsPerBox: Int, eggsPerJin: Int) {
        viewModelScope.launch {
            // Copies whatever settings.value holds at call time; before the repository first
            // emits, that is the placeholder built above, so its other fields get written too.
            settingsRepository.updateSettings(
                settings.value.copy(eggsPerBox = eggsPerBox, eggsPerJin = eggsPerJin, updatedAt = TimeUtil.nowIso())
            )
        }
    }

    fun clearDemoData() {
        viewModelScope.launch {
            settingsRepository.clearAllData()
        }
    }

    fun reseedDemo() {
        viewModelScope.launch {
            // Both calls run in one coroutine, so seeding starts only after clearing returns.
            settingsRepository.clearAllData()
            settingsRepository.seedDemoIfNeeded()
        }
    }
}
