/*
 * Exposes dashboard, egg category, stocktake history and permission streams to the UI and sends
 * stocktakes through the repository. save builds or reuses a Request whose random key goes with
 * each stocktake call. A PendingOperationFailure keeps that request and raises isPending so the
 * next save resends it. Any other failure drops it and tries a refresh.
 */
package com.telrobex.bookkeeping.ui.viewmodel

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.telrobex.bookkeeping.data.remote.PendingOperationFailure
import com.telrobex.bookkeeping.domain.model.DashboardSnapshot
import com.telrobex.bookkeeping.domain.model.EggCategoryOption
import com.telrobex.bookkeeping.domain.model.InventoryAdjustment
import com.telrobex.bookkeeping.domain.repository.FarmRepository
import com.telrobex.bookkeeping.ui.screens.FormSaveResult
import dagger.hilt.android.lifecycle.HiltViewModel
import java.util.UUID
import java.util.concurrent.CancellationException
import javax.inject.Inject
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.stateIn

@HiltViewModel
class InventoryViewModel @Inject constructor(
    private val repository: FarmRepository,
) : ViewModel() {
    /**
     * Each stream stays collected for 5 s after its last subscriber leaves; until the first
     * emission readers see null, an empty list or false.
     */
    val dashboard: StateFlow<DashboardSnapshot?> = repository.observeDashboard().stateIn(viewModelScope, SharingStarted.WhileSubscribed(5_000), null)
    val categories: StateFlow<List<EggCategoryOption>> = repository.observeEggCategories().stateIn(viewModelScope, SharingStarted.WhileSubscribed(5_000), emptyList())
    val history: StateFlow<List<InventoryAdjustment>> = repository.observeInventoryAdjustments().stateIn(viewModelScope, SharingStarted.WhileSubscribed(5_000), emptyList())
    val canWrite: StateFlow<Boolean> = repository.observeCanStocktake().stateIn(viewModelScope, SharingStarted.WhileSubscribed(5_000), false)
    private var pending: Request? = null
    /**
     * Mirrors whether pending holds an unconfirmed request, so the UI can show that state.
     */
    val isPending = MutableStateFlow(false)

    /**
     * While a request is pending the passed arguments are ignored, so new edits are only sent once
     * that attempt is confirmed or fails outright.
     */
    suspend fun save(category: String, expected: Int, actual: Int, reason: String): FormSaveResult {
        // An unconfirmed stocktake is resent as-is, keeping its idempotency key.
        val request = pending ?: Request(category, expected, actual, reason)
        return try {
            repository.stocktake(request.category, request.expected, request.actual, request.reason, request.key)
            pending = null
            isPending.value = false
            FormSaveResult.Saved
        } catch (exception: CancellationException) {
            throw exception
        } catch (failure: PendingOperationFailure) {
            pending = request
            isPending.value = true
            FormSaveResult.Error(failure.message ?: "盘点结果待确认")
        } catch (exception: Exception) {
            // Treated as a definite failure, so the key is dropped and the next save starts fresh.
            pending = null
            isPending.value = false
            // The refresh is best-effort: its errors are swallowed so the original message reaches
            // the form.
            try {
                repository.refresh()
            } catch (cancellation: CancellationException) {
                throw cancellation
            } catch (ignored: Exception) {
            }
            FormSaveResult.Error(exception.message ?: "盘点失败")
        }
    }

    private data class Request(
        val category: String,
        val expected: Int,
        val actual: Int,
        val reason: String,
        val key: String = UUID.randomUUID().toString(),
    )
}
