/*
 * Defines the app's text styles as TextStyle values built by one private helper. Every style
 * shares AppFont.Family and differs only in size, weight and colour.
 */
package com.telrobex.bookkeeping.ui.theme

import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.TextUnit
import androidx.compose.ui.unit.sp

/**
 * Text styles on AppFont.Family. Each carries its usual colour; callers on coloured backgrounds
 * override it with copy(color = …).
 */
object AppTypography {
    val appTitle = style(22.sp, FontWeight.Bold)
    val title = style(20.sp, FontWeight.SemiBold)
    val screenTitle = style(17.sp, FontWeight.SemiBold)
    val sectionTitle = style(16.sp, FontWeight.SemiBold)
    val cardTitle = style(16.sp, FontWeight.SemiBold)
    val subtitle = style(14.sp, FontWeight.Normal, AppColors.TextSecondary)
    val body = style(15.sp, FontWeight.Normal)
    val bodyMedium = style(15.sp, FontWeight.Medium)
    /**
     * Uses SemiBold rather than Bold. SaveButton enlarges this style to 18sp and turns it white.
     */
    val bodyBold = style(15.sp, FontWeight.SemiBold)
    val label = style(14.sp, FontWeight.Medium)
    val inputValue = style(16.sp, FontWeight.Normal)
    val caption = style(13.sp, FontWeight.Normal, AppColors.TextSecondary)
    val meta = style(12.sp, FontWeight.Normal, AppColors.TextTertiary)
    val badge = style(12.sp, FontWeight.Medium)
    val navLabel = style(11.sp, FontWeight.Medium, AppColors.TextTertiary)
    val backLink = style(16.sp, FontWeight.Normal, AppColors.Primary)
    val money = style(18.sp, FontWeight.Bold)
    val statNumber = style(20.sp, FontWeight.Bold)
    // Drawn on the dark green balance card, hence white.
    val balanceHuge = style(34.sp, FontWeight.Bold, Color.White)

    /**
     * When no colour is passed, the style gets AppColors.TextPrimary. For example, style(15.sp,
     * FontWeight.Normal) yields body in the primary text colour.
     */
    private fun style(size: TextUnit, weight: FontWeight, color: Color = AppColors.TextPrimary) =
        TextStyle(fontFamily = AppFont.Family, fontSize = size, fontWeight = weight, color = color)
}
