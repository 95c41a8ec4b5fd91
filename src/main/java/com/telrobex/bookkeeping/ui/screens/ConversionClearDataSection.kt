/*
 * Renders the data-management card body: a label, a status line picked by syncComingSoon, and a
 * full-width button whose click is passed straight to onPromptClearCache.
 */
package com.telrobex.bookkeeping.ui.screens

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import com.telrobex.bookkeeping.ui.animation.MotionSpec
import com.telrobex.bookkeeping.ui.components.PrimarySaveButton
import com.telrobex.bookkeeping.ui.theme.AppTypography

@Composable
internal fun ClearCacheCardContent(syncComingSoon: Boolean, spec: MotionSpec, onPromptClearCache: () -> Unit) {
    Column(Modifier.padding(16.dp)) {
        Text("数据管理", style = AppTypography.label)
        // True says that sync to the backend API is coming soon; false says that cloud data is
        // connected and can be refreshed from the "my" page.
        Text(
            if (syncComingSoon) {
                "数据同步到后端 API（即将推出）"
            } else {
                "云端数据已接入，可在我的页面刷新"
            },
            style = AppTypography.body,
            modifier = Modifier.padding(top = 8.dp)
        )
        Spacer(Modifier.height(16.dp))
        // The button does not clear anything itself. It asks the caller to open the confirmation,
        // which starts again at the first step.
        PrimarySaveButton(
            text = "清除本机云端缓存",
            motion = spec,
            modifier = Modifier.fillMaxWidth(),
            onClick = onPromptClearCache) }
}
