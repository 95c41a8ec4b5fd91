/*
 * Lays out each flock change as a row, in list order, wrapped in StaggeredEnter keyed by its
 * index. Consecutive rows are separated by a 1dp border-colored line with 12dp of space above and
 * below.
 */
package com.telrobex.bookkeeping.ui.screens

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import com.telrobex.bookkeeping.domain.model.FlockChangeListItem
import com.telrobex.bookkeeping.ui.animation.MotionSpec
import com.telrobex.bookkeeping.ui.animation.StaggeredEnter
import com.telrobex.bookkeeping.ui.theme.AppColors

/**
 * An empty list draws nothing.
 */
@Composable
internal fun AllFlockChangesSection(flock: List<FlockChangeListItem>, motion: MotionSpec) {
  flock.forEachIndexed { index, event ->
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
    // Only the row is inside StaggeredEnter; the divider above it is drawn outside that wrapper.
    StaggeredEnter(index = index, motion = motion) {
      FlockChangeRow(item = event)
    }
  }
}
