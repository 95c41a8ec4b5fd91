/*
 * Backs a user account screen. Each action launches a coroutine in viewModelScope and reports
 * through a callback instead of a state flow. Cloud actions run their remote step and then refresh
 * farm data inside one capture, so a failed refresh reports failure even when the remote step
 * succeeded. Updates are two steps: checkUpdate supplies the UpdateInfo that downloadAndInstall
 * takes.
 */
package com.telrobex.bookkeeping.ui.viewmodel

import android.net.Uri
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.telrobex.bookkeeping.data.remote.CloudSessionStore
import com.telrobex.bookkeeping.data.remote.EggLedgerApi
import com.telrobex.bookkeeping.data.remote.ImportPreviewDto
import com.telrobex.bookkeeping.data.remote.PendingOperation
import com.telrobex.bookkeeping.data.repository.CloudMigrationRepository
import com.telrobex.bookkeeping.data.update.ApkUpdateDownloader
import com.telrobex.bookkeeping.data.update.ApkUpdateInstaller
import com.telrobex.bookkeeping.domain.model.UserSession
import com.telrobex.bookkeeping.domain.repository.AuthRepository
import com.telrobex.bookkeeping.domain.repository.FarmRepository
import com.telrobex.bookkeeping.domain.repository.UpdateCheckResult
import com.telrobex.bookkeeping.domain.repository.UpdateInfo
import com.telrobex.bookkeeping.domain.repository.UpdateRepository
import dagger.hilt.android.lifecycle.HiltViewModel
import java.util.concurrent.CancellationException
import javax.inject.Inject
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.launch

@HiltViewModel
class MineViewModel @Inject constructor(
    authRepository: AuthRepository,
    private val farmRepository: FarmRepository,
    private val cloudApi: EggLedgerApi,
    private val cloudStore: CloudSessionStore,
    private val migration: CloudMigrationRepository,
    private val updateRepository: UpdateRepository,
    private val apkDownloader: ApkUpdateDownloader,
    private val apkInstaller: ApkUpdateInstaller
) : ViewModel() {

    /**
     * Starts as null until the first emission. Collection stays active for 5 seconds after the
     * last subscriber leaves, so a quick resubscribe does not restart observation.
     */
    val session: StateFlow<UserSession?> = authRepository.observeSession()
        .stateIn(viewModelScope, SharingStarted.WhileSubscribed(5000), null)

    private val auth: AuthRepository = authRepository

    val pendingOperations: StateFlow<List<PendingOperation>> = cloudStore.pending

    fun refresh(onResult: (Result<Unit>) -> Unit) {
        viewModelScope.launch { onResult(capture { farmRepository.refresh() }) }
    }

    fun confirmPending(onResult: (Result<Boolean>) -> Unit) {
        // The refresh runs only if resolvePending returns without throwing. Because of also, the
        // Boolean from resolvePending is what reaches onResult.
        viewModelScope.launch { onResult(capture { cloudApi.resolvePending(true).also { farmRepository.refresh() } }) }
    }

    fun backup(onResult: (Result<Uri>) -> Unit) {
        viewModelScope.launch { onResult(capture { migration.backup() }) }
    }

    fun previewImport(onResult: (Result<ImportPreviewDto>) -> Unit) {
        viewModelScope.launch { onResult(capture { migration.preview() }) }
    }

    fun confirmImport(onResult: (Result<Unit>) -> Unit) {
        viewModelScope.launch {
            onResult(capture {
                migration.importConfirmed()
                farmRepository.refresh()
            })
        }
    }

    fun selectFarm(id: Long, onResult: (Result<Unit>) -> Unit) {
        viewModelScope.launch {
            onResult(capture {
                // The farm id is stored before the refresh, so the refresh runs after the new
                // selection is in place.
                cloudStore.selectFarm(id)
                farmRepository.refresh()
            })
        }
    }

    /**
     * Rethrowing cancellation lets a cancelled viewModelScope stop the coroutine instead of
     * reporting it as a failure. Other Exceptions become Result.failure. Throwables that are not
     * Exceptions still propagate.
     */
    private suspend fun <T> capture(block: suspend () -> T): Result<T> = try {
        Result.success(block())
    } catch (e: CancellationException) {
        throw e
    } catch (e: Exception) {
        Result.failure(e)
    }

    /**
     * There is no capture here, so if logout throws, onDone is skipped.
     */
    fun logout(onDone: () -> Unit = {}) {
        viewModelScope.launch {
            auth.logout()
            onDone()
        }
    }

    /**
     * 检查服务端上的最新版本。
     */
    fun checkUpdate(onResult: (Result<UpdateCheckResult>) -> Unit) {
        viewModelScope.launch {
            // The Result from checkLatest is passed on unchanged, without capture.
            onResult(updateRepository.checkLatest())
        }
    }

    /** 调用 [checkUpdate] 命中"有新版"后再调本方法下载 + 唤起安装。 */
    fun downloadAndInstall(info: UpdateInfo, onProgress: (Float) -> Unit, onOutcome: (UpdateDownloadOutcome) -> Unit) {
        viewModelScope.launch {
            val url = info.downloadUrl
            // A null or blank URL fails before the downloader is called.
            if (url.isNullOrBlank()) {
                onOutcome(UpdateDownloadOutcome.Failed("更新地址无效"))
                return@launch
            }
            // Size and hash are handed to the downloader as given. On success, whatever install
            // returns is wrapped in ReadyToInstall. A failure without a message falls back to the
            // default text.
            apkDownloader.download(
                url,
                info.sizeBytes,
                info.sha256Hex,
                onProgress
            ).fold(
                onSuccess = { file -> onOutcome(UpdateDownloadOutcome.ReadyToInstall(apkInstaller.install(file))) },
                onFailure = { error -> onOutcome(UpdateDownloadOutcome.Failed(error.message ?: "下载失败")) }
            )
        }
    }
}
