/*
 * Renders a settings panel that lists the egg category options, each shown as a conversion editor
 * block with a thin divider between blocks. The caller supplies the category list and a callback
 * taking (String, Int, Int). That callback is passed unchanged to each CategoryConversionBlock, so
 * edits go back out through the parent instead of being handled here. No local state is kept, and
 * the layout is rebuilt from the given list on recomposition.
 */
package com.telrobex.bookkeeping.ui.screens

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

import com.telrobex.bookkeeping.domain.model.EggCategoryOption
import com.telrobex.bookkeeping.ui.theme.AppColors
import com.telrobex.bookkeeping.ui.theme.AppTypography

@Composable
internal fun SettingsCategoryContent(
    eggCategories: List<EggCategoryOption>,
    onUpdateCategoryConversion: (String, Int, Int) -> Unit,
) {
    Column(
        modifier = Modifier.padding(16.dp),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        Text("\u6362\u7b97\u8bbe\u7f6e", style = AppTypography.label)
        Text(
            text = "\u6309\u86cb\u54c1\u7c7b\u5206\u522b\u8bbe\u7f6e\u7bb1/\u65a4\u4e0e\u679a\u7684\u6362\u7b97\uff0c\u4f1a\u5f71\u54cd\u4f7f\u7528\u8be5\u54c1\u7c7b\u7684\u6240\u6709\u9e21\u68da",
            modifier = Modifier.padding(top = 6.dp, bottom = 4.dp),
            style = AppTypography.caption
        )

        // An empty list renders only the heading and caption.
        eggCategories.forEachIndexed { index, option ->
            // Spaced divider before every category except the first
            if (index > 0) {
                // Two 12 dp spacers around a 1 dp line put 25 dp between blocks. With three
                // categories, dividers appear only before indexes 1 and 2.
                Spacer(modifier = Modifier.height(12.dp))
                Box(modifier = Modifier.fillMaxWidth().height(1.dp).background(AppColors.Border))
                Spacer(modifier = Modifier.height(12.dp))
            }
            CategoryConversionBlock(
                option = option,
                onUpdateCategoryConversion = onUpdateCategoryConversion
            )
        }
    }
}
