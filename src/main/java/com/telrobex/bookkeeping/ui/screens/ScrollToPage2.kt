/*
 * Must run in a coroutine; it suspends until the pager reaches zero-based index 2.
 */
package com.telrobex.bookkeeping.ui.screens

import androidx.compose.foundation.pager.PagerState

/** 滚动到第三页 */
private suspend fun scrollToPage2(pagerState: PagerState) {
    pagerState.animateScrollToPage(2)
}
