/*
 * Sets up the app's only activity shown here: it draws behind transparent status and navigation
 * bars with dark icons, then shows the TelroBexApp composable inside TelroBexTheme.
 */
package com.telrobex.bookkeeping

import android.graphics.Color
import android.os.Bundle
import androidx.activity.ComponentActivity
import androidx.activity.SystemBarStyle
import androidx.activity.compose.setContent
import androidx.activity.enableEdgeToEdge
import com.telrobex.bookkeeping.ui.navigation.TelroBexApp
import com.telrobex.bookkeeping.ui.theme.TelroBexTheme
import dagger.hilt.android.AndroidEntryPoint

@AndroidEntryPoint(ComponentActivity::class)
class MainActivity : Hilt_MainActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        // Edge-to-edge is enabled before setContent, so the content lays out under the bars from
        // its first frame.
        super.onCreate(savedInstanceState)
        // 状态栏和导航栏均透明，使用浅色样式（深色图标）
        enableEdgeToEdge(
            statusBarStyle = SystemBarStyle.light(Color.TRANSPARENT, Color.TRANSPARENT),
            navigationBarStyle = SystemBarStyle.light(Color.TRANSPARENT, Color.TRANSPARENT)
        )
        setContent {
            // Every screen below TelroBexApp reads its colors and typography from this theme.
            TelroBexTheme {
                TelroBexApp()
            }
        }
    }
}
