/*
 * Shows recent flock changes as staggered FlockChangeRow entries split by dividers, then adds a
 * tappable text link that calls onOpenAllFlockChanges. The link is drawn only when the list has
 * entries, so an empty list produces neither rows nor link.
 */
package com.telrobex.bookkeeping.ui.screens

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

import com.telrobex.bookkeeping.domain.model.FlockChangeListItem
import com.telrobex.bookkeeping.ui.animation.MotionSpec
import com.telrobex.bookkeeping.ui.animation.StaggeredEnter
import com.telrobex.bookkeeping.ui.theme.AppColors
import com.telrobex.bookkeeping.ui.theme.AppTypography
import com.telrobex.bookkeeping.ui.theme.appPressClickable

@Composable
internal fun RecentFlockChangesSection(
    onOpenAllFlockChanges: () -> Unit,
    flock: List<FlockChangeListItem>,
    motion: MotionSpec,
) {
    // Dividers sit only between rows, so n changes give n − 1 of them. Rows appear in the order
    // given, and this function does not trim the list.
    flock.forEachIndexed { index, item ->
        if (index > 0) {
            Spacer(Modifier.height(12.dp))
            Box(
                Modifier
                    .fillMaxWidth()
                    .height(1.dp)
                    .background(AppColors.Border),
            )
            Spacer(Modifier.height(12.dp))
        }
        StaggeredEnter(index = index, motion = motion) {
            FlockChangeRow(item)
        }
    }
    // The 12dp spacer plus the link's 4dp top padding leave 16dp between the last row and the
    // link. The link is full-width and has 12dp rounded press feedback.
    if (flock.isNotEmpty()) {
        Spacer(Modifier.height(12.dp))
        Text(
            text = "查看全部",
            style = AppTypography.bodyMedium.copy(color = AppColors.Primary),
            modifier = Modifier
                .fillMaxWidth()
                .padding(top = 4.dp)
                .appPressClickable(onClick = onOpenAllFlockChanges, cornerRadius = 12.dp),
        )
    }
}
