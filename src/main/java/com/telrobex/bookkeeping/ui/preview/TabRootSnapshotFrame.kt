/*
 * Stacks a status bar spacer, the caller's content and a tab bar that ignores taps, so a tab's
 * root screen can be captured the way it sits in the app.
 */
package com.telrobex.bookkeeping.ui.preview

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import com.telrobex.bookkeeping.ui.animation.rememberMotionSpec
import com.telrobex.bookkeeping.ui.components.BottomTabBarV2

/**
 * 顶层 Tab 根视图截图用——状态条占位 + 内容区 + 底部 [BottomTabBarV2]。
 */
@Composable
fun TabRootSnapshotFrame(
    selectedTab: Int,
    content: @Composable () -> Unit,
) {
    // The motion spec is used only by the tab bar.
    val spec = rememberMotionSpec()
    Column(
        modifier = Modifier.fillMaxSize(),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start,
    ) {
        SnapshotStatusBarSpacer()
        // Weight 1f gives the content all the height the spacer and tab bar leave, so the tab bar
        // stays at the bottom even when the content is short.
        Box(modifier = Modifier.weight(1f).fillMaxWidth(), contentAlignment = Alignment.TopStart) {
            content()
        }
        // Selecting a tab does nothing in this snapshot frame.
        BottomTabBarV2(selected = selectedTab, motion = spec, onSelected = {})
    }
}
