/*
 * Waits LoadingRevealMs, then sets the loading flag only if inFlight still reports a running save.
 */
package com.telrobex.bookkeeping.ui.screens

import androidx.compose.runtime.MutableState
import kotlinx.coroutines.delay

/** 保存在 150ms 后仍在进行时才显示加载状态。 */
internal suspend fun revealSaveLoading(
  inFlight: () -> Boolean,
  saveLoading: MutableState<Boolean>,
) {
  delay(LoadingRevealMs)
  // Because inFlight is read after the delay, a save that finished meanwhile leaves saveLoading
  // unchanged, so quick saves never flash a loading state.
  if (inFlight()) {
    saveLoading.value = true
  }
}
