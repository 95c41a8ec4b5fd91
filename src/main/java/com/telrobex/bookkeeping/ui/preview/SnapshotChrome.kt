/*
 * Draws fixed status-bar chrome for snapshot screens: an empty 44dp strip, and a decorated strip
 * with a static time and two overlapping rounded bars, all in theme colors.
 */
package com.telrobex.bookkeeping.ui.preview

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.alpha
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.telrobex.bookkeeping.ui.theme.AppColors

/**
 * Same height and background as SnapshotFigmaStatusBar, with no content.
 */
@Composable
fun SnapshotStatusBarSpacer() {
    Box(
        Modifier
            .fillMaxWidth()
            .height(44.dp)
            .background(AppColors.Background),
    )
}

@Composable
fun SnapshotFigmaStatusBar() {
    Box(
        modifier =
            Modifier
                .fillMaxWidth()
                .height(44.dp)
                .background(AppColors.Background),
    ) {
        // Static text, not a clock, pinned 20dp from the left and 14dp from the top.
        Text(
            text = "9:41",
            modifier =
                Modifier
                    .align(Alignment.TopStart)
                    .padding(start = 20.dp, top = 14.dp),
            color = AppColors.TextPrimary,
            fontSize = 15.sp,
            fontWeight = FontWeight.Bold,
        )
        // Aligned top-right then shifted: its 25dp width spans 28–53dp from the right edge and
        // 16–28dp from the top; alpha precedes background, so the fill is drawn at 85% opacity.
        Box(
            modifier =
                Modifier
                    .align(Alignment.TopEnd)
                    .offset(x = (-28).dp, y = 16.dp)
                    .size(width = 25.dp, height = 12.dp)
                    .alpha(0.85f)
                    .background(AppColors.TextPrimary, RoundedCornerShape(3.dp)),
        )
        // Drawn above the previous box: y 19–25dp, 3dp in from its top and bottom, spanning
        // 25–41dp from the right edge.
        Box(
            modifier =
                Modifier
                    .align(Alignment.TopEnd)
                    .offset(x = (-25).dp, y = 19.dp)
                    .size(width = 16.dp, height = 6.dp)
                    .background(Color.White, RoundedCornerShape(1.dp)),
        )
    }
}
