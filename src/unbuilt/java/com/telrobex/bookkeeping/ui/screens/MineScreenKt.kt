/*
 * Wires screen actions to MineViewModel and writes each result into Compose MutableState holders
 * that the screen reads. Farm selection raises a busy flag, then clears it and records any error.
 * An update check skips itself while a check or download is running, then either shows an
 * up-to-date card or stores the found update and opens a dialog. Downloading closes that dialog
 * and reports progress as a nullable fraction, where null means idle. Its outcome goes to
 * handleDownloadOutcome, which resets progress, so the non-null progress value also serves as the
 * "download running" guard that checkUpdateAction reads.
 */
package com.telrobex.bookkeeping.ui.screens

import android.content.Context
import androidx.compose.runtime.MutableState
import com.telrobex.bookkeeping.data.update.InstallApkResult
import com.telrobex.bookkeeping.domain.model.FarmAccess
import com.telrobex.bookkeeping.domain.repository.UpdateCheckResult
import com.telrobex.bookkeeping.domain.repository.UpdateInfo
import com.telrobex.bookkeeping.ui.viewmodel.MineViewModel
import com.telrobex.bookkeeping.ui.viewmodel.UpdateDownloadOutcome

private fun selectFarmAction(
    viewModel: MineViewModel,
    access: FarmAccess,
    selectingFarm: MutableState<Boolean>,
    farmError: MutableState<String?>
) {
    // The callback always resets this flag, whether the result succeeded or failed, so the busy
    // state cannot stick.
    selectingFarm.value = true
    viewModel.selectFarm(access.id) { result ->
        selectingFarm.value = false
        // Cleared on success, set to the failure message otherwise
        farmError.value = result.exceptionOrNull()?.message
    }
}

private fun checkUpdateAction(
    viewModel: MineViewModel,
    checkingUpdate: MutableState<Boolean>,
    downloadProgress: MutableState<Float?>,
    updateStatus: MutableState<String?>,
    showUpdateCard: MutableState<Boolean>,
    latestUpdate: MutableState<UpdateInfo?>,
    showUpdateDialog: MutableState<Boolean>,
    updateError: MutableState<String?>
) {
    // Ignore while a check or a download is already running
    if (checkingUpdate.value || downloadProgress.value != null) return
    // Reset as the callback's first step on both paths, so later checks are not blocked after a
    // failure.
    checkingUpdate.value = true
    viewModel.checkUpdate { result ->
        checkingUpdate.value = false
        result.fold(
            onSuccess = { check ->
                when (check) {
                    // Only the up-to-date case shows the status card; the update-available case
                    // opens the dialog instead and leaves the card alone.
                    UpdateCheckResult.UpToDate -> {
                        updateStatus.value = "已是最新版本"
                        showUpdateCard.value = true
                    }
                    is UpdateCheckResult.UpdateAvailable -> {
                        updateStatus.value = "v${check.info.versionName} 可更新"
                        // The found update is stored before the dialog opens, so its info is held
                        // while the dialog is shown.
                        latestUpdate.value = check.info
                        showUpdateDialog.value = true
                    }
                }
            },
            onFailure = { error ->
                updateError.value = error.message ?: "无法检查更新，请检查网络后重试"
            }
        )
    }
}

private fun downloadUpdateAction(
    viewModel: MineViewModel,
    update: UpdateInfo,
    showUpdateDialog: MutableState<Boolean>,
    downloadProgress: MutableState<Float?>,
    downloadError: MutableState<String?>,
    context: Context,
    installHint: MutableState<String?>
) {
    showUpdateDialog.value = false
    // Starting at 0f rather than null marks the download as running, so checkUpdateAction ignores
    // new checks until the outcome clears it.
    downloadProgress.value = 0f
    downloadError.value = null
    viewModel.downloadAndInstall(
        update = update,
        onDownloadProgress = { value -> downloadProgress.value = value },
        onResult = { outcome ->
            handleDownloadOutcome(
                context = context,
                downloadProgress = downloadProgress,
                downloadError = downloadError,
                installHint = installHint,
                outcome = outcome
            )
        }
    )
}

private fun handleDownloadOutcome(
    context: Context,
    downloadProgress: MutableState<Float?>,
    downloadError: MutableState<String?>,
    installHint: MutableState<String?>,
    outcome: UpdateDownloadOutcome
) {
    // Cleared before branching, so every outcome ends the running state, including success,
    // failure and the permission case.
    downloadProgress.value = null
    when (outcome) {
        is UpdateDownloadOutcome.Failed -> {
            downloadError.value = outcome.message
        }
        is UpdateDownloadOutcome.ReadyToInstall -> {
            when (val install = outcome.result) {
                // A launched install changes no state here.
                InstallApkResult.Launched -> Unit
                is InstallApkResult.Failed -> {
                    downloadError.value = install.message
                }
                is InstallApkResult.NeedsUnknownSources -> {
                    // Opens the settings intent supplied by the install result. Progress is
                    // already null at this point, so after granting permission the user must start
                    // a new check, as the hint says.
                    context.startActivity(install.settingsIntent)
                    installHint.value = "请在系统设置中允许本应用安装更新，完成后再次点击「检查更新」下载安装。"
                }
            }
        }
    }
}
