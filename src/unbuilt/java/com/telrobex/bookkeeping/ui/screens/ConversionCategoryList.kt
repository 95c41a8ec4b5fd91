/*
 * Renders conversion settings for each egg category: a header, a caption warning that a change
 * applies to every shed using that category, then one CategoryConversionBlock per option. The
 * class holds the list and the callback from construction and is called like a composable through
 * invoke. Every block gets the same callback, so all edits leave through
 * onUpdateCategoryConversion.
 */
package com.telrobex.bookkeeping.ui.screens

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import com.telrobex.bookkeeping.domain.model.EggCategoryOption
import com.telrobex.bookkeeping.ui.theme.AppColors
import com.telrobex.bookkeeping.ui.theme.AppTypography

internal class ConversionCategoryList(private val eggCategories: List<EggCategoryOption>, private val onUpdateCategoryConversion: (String, Int, Int) -> Unit) {
@Composable
operator fun invoke() {
    Column(Modifier.padding(16.dp)) {
        Text("按蛋品类换算", style = AppTypography.label)
        Text("按蛋品类分别设置箱/斤与枚的换算，会影响使用该品类的所有鸡棚", style = AppTypography.caption, modifier = Modifier.padding(top = 6.dp, bottom = 4.dp))
        eggCategories.forEachIndexed { index, option ->
            if (index > 0) {
                Spacer(Modifier.height(12.dp))
                Box(Modifier.fillMaxWidth().height(1.dp).background(AppColors.Border))
                Spacer(Modifier.height(12.dp))
            }
            CategoryConversionBlock(option = option, onUpdateCategoryConversion = onUpdateCategoryConversion)
        }
    }
}
}
