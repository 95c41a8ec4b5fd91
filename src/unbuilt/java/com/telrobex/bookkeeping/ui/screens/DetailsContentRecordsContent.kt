/*
 * Lists ledger records in a padded column under a heading and wraps each row in a staggered
 * entrance animation keyed by its position. A 1 dp border line is drawn between consecutive rows.
 * The house-name map and delete callback are not used here; they go straight through to
 * RecordItemContent for each row, together with the shared motion spec.
 */
package com.telrobex.bookkeeping.ui.screens

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

import com.telrobex.bookkeeping.domain.model.LedgerRecord
import com.telrobex.bookkeeping.ui.animation.MotionSpec
import com.telrobex.bookkeeping.ui.animation.StaggeredEnter
import com.telrobex.bookkeeping.ui.theme.AppColors
import com.telrobex.bookkeeping.ui.theme.AppTypography

@Composable
private fun DetailsContentRecordsContent(
    records: List<LedgerRecord>,
    motion: MotionSpec,
    houseNameById: Map<String, String>,
    onDeleteRecord: (String) -> Unit
) {
    Column(
        modifier = Modifier.padding(horizontal = 16.dp, vertical = 12.dp),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        androidx.compose.material3.Text("\u6536\u652f\u660e\u7ec6", modifier = Modifier.padding(bottom = 8.dp), style = AppTypography.label)
        // The list index sets each row's place in the stagger, so position rather than record
        // identity drives entrance timing. An empty list leaves only the heading.
        records.forEachIndexed { i, rec ->
            StaggeredEnter(index = i, motion = motion) {
                RecordItemContent(rec, houseNameById, motion, onDeleteRecord)
            }
            // Divider between records, none after the last one
            if (i < records.lastIndex) {
                Box(modifier = Modifier.fillMaxWidth().height(1.dp).background(AppColors.Border))
            }
        }
    }
}
