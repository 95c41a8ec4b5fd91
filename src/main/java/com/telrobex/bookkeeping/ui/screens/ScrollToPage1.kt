/*
 * Must run in a coroutine; it returns once the pager has animated to zero-based index 1.
 */
package com.telrobex.bookkeeping.ui.screens

import androidx.compose.foundation.pager.PagerState

/** 滚动到第二页 */
private suspend fun scrollToPage1(pagerState: PagerState) {
    pagerState.animateScrollToPage(1)
}
