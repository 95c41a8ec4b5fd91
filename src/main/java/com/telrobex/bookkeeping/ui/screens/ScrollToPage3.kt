/*
 * Must run in a coroutine; it suspends until the pager settles on zero-based index 3.
 */
package com.telrobex.bookkeeping.ui.screens

import androidx.compose.foundation.pager.PagerState

/** 滚动到第四页 */
private suspend fun scrollToPage3(pagerState: PagerState) {
    pagerState.animateScrollToPage(3)
}
