/*
 * Contract for egg categories: a live list of options, adding a category by label, setting each
 * category's box and jin conversion, and seeding defaults.
 */
package com.telrobex.bookkeeping.domain.repository

import com.telrobex.bookkeeping.domain.model.EggCategoryOption
import kotlinx.coroutines.flow.Flow

interface EggCategoryRepository {
    fun observeEggCategories(): Flow<List<EggCategoryOption>>
    suspend fun addEggCategory(label: String): EggCategoryOption
    suspend fun updateCategoryConversion(categoryId: String, eggsPerBox: Int, eggsPerJin: Int)
    suspend fun ensureDefaultsSeeded()
}
