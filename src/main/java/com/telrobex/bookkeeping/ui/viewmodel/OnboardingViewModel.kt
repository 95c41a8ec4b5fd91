/*
 * Backs the onboarding screen by showing the repository's egg categories as a state flow, adding a
 * category, skipping, or saving the first hen house. Finishing writes the category's conversion
 * factors, then the house, then the onboarding flag. A failure before the last write leaves
 * onboarding incomplete.
 */
package com.telrobex.bookkeeping.ui.viewmodel

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.telrobex.bookkeeping.domain.model.EggCategory
import com.telrobex.bookkeeping.domain.model.EggCategoryOption
import com.telrobex.bookkeeping.domain.model.HenHouse
import com.telrobex.bookkeeping.domain.repository.FarmRepository
import com.telrobex.bookkeeping.ui.screens.FormSaveResult
import com.telrobex.bookkeeping.ui.util.TimeUtil
import dagger.hilt.android.lifecycle.HiltViewModel
import java.util.UUID
import javax.inject.Inject
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.launch

@HiltViewModel
class OnboardingViewModel @Inject constructor(
    private val farmRepository: FarmRepository,
) : ViewModel() {

    /**
     * Keeps the upstream collection alive for 5 seconds after the last subscriber leaves, so a
     * brief configuration change does not restart it; it starts as an empty list.
     */
    val eggCategories: StateFlow<List<EggCategoryOption>> = farmRepository.observeEggCategories()
        .stateIn(viewModelScope, SharingStarted.WhileSubscribed(5_000), emptyList())

    fun skipOnboarding() {
        viewModelScope.launch { farmRepository.markOnboardingComplete() }
    }

    /**
     * The callback gets the id of the category the repository created, once the suspending insert
     * returns.
     */
    fun addEggCategory(label: String, onAdded: (String) -> Unit) {
        viewModelScope.launch {
            val created = farmRepository.addEggCategory(label)
            onAdded(created.id)
        }
    }

    /**
     * Suspends until all three writes finish. Any exception becomes FormSaveResult.Error with its
     * message, or a fixed fallback text when the message is null.
     */
    suspend fun finishWithFirstHouse(
        name: String,
        breed: String,
        categoryId: String,
        stockCount: Int,
        eggsPerBox: Int,
        eggsPerJin: Int,
    ): FormSaveResult = runCatching {
        val now = TimeUtil.nowIso()
        farmRepository.updateCategoryConversion(
            categoryId = categoryId,
            eggsPerBox = eggsPerBox,
            eggsPerJin = eggsPerJin,
        )
        farmRepository.upsertHenHouse(
            HenHouse(
                id = UUID.randomUUID().toString(),
                name = name,
                breed = breed,
                // Category ids map to the enum by name; a custom category's id has no constant and
                // fails the save with an Error.
                eggCategory = EggCategory.valueOf(categoryId),
                stockCount = stockCount,
                createdAt = now,
                updatedAt = now,
            ),
        )
        farmRepository.markOnboardingComplete()
    }.fold(
        onSuccess = { FormSaveResult.Saved },
        onFailure = { FormSaveResult.Error(it.message ?: "保存失败") },
    )
}
