package com.telrobex.bookkeeping.ui.theme

import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.lightColorScheme
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color

/**
 * Colors not set here keep the defaults of lightColorScheme.
 */
private val LightScheme = lightColorScheme(
    primary = AppColors.primary,
    onPrimary = Color.White,
    background = AppColors.background,
    onBackground = AppColors.textPrimary,
    surface = AppColors.surface,
    onSurface = AppColors.textPrimary,
    outline = AppColors.border,
)

@Composable
fun TelroBexTheme(content: @Composable () -> Unit) {
    // This light scheme is always used, whatever the system dark-mode setting.
    MaterialTheme(
        colorScheme = LightScheme,
        content = content,
    )
}
