/*
 * Inserts every default egg category option as a built-in row, keeping its id and label, through a
 * single batch DAO call.
 */
package com.telrobex.bookkeeping.data.repository

import com.telrobex.bookkeeping.data.local.dao.EggCategoryDao
import com.telrobex.bookkeeping.data.local.entity.EggCategoryEntity
import com.telrobex.bookkeeping.domain.model.EggCategories

object EggCategorySeeder {
    suspend fun seedBuiltIns(dao: EggCategoryDao) {
        dao.insertAll(EggCategories.defaultOptions.map {
            EggCategoryEntity(it.id, it.label, isBuiltIn = true)
        })
    }
}
