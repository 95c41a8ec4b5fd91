/*
 * The result of an update download: an install result to act on, or a failure message.
 */
package com.telrobex.bookkeeping.ui.viewmodel

import com.telrobex.bookkeeping.data.update.InstallApkResult

sealed class UpdateDownloadOutcome {
    data class ReadyToInstall(val result: InstallApkResult) : UpdateDownloadOutcome()
    data class Failed(val message: String) : UpdateDownloadOutcome()
}
