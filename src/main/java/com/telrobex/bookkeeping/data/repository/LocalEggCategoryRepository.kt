/*
 * Serves the egg category list from the local database, adding any category ids that hen houses or
 * records still use but the category table lacks. The observed list is rebuilt whenever any of the
 * three DAO flows emits. Writes go through the category DAO and reach observers through that same
 * flow.
 */
package com.telrobex.bookkeeping.data.repository

import com.telrobex.bookkeeping.data.local.dao.EggCategoryDao
import com.telrobex.bookkeeping.data.local.dao.HenHouseDao
import com.telrobex.bookkeeping.data.local.dao.RecordDao
import com.telrobex.bookkeeping.data.local.entity.EggCategoryEntity
import com.telrobex.bookkeeping.domain.model.EggCategories
import com.telrobex.bookkeeping.domain.model.EggCategoryOption
import com.telrobex.bookkeeping.domain.repository.EggCategoryRepository
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.combine
import java.util.UUID
import javax.inject.Inject
import javax.inject.Singleton

@Singleton
class LocalEggCategoryRepository @Inject constructor(
    private val eggCategoryDao: EggCategoryDao,
    private val henHouseDao: HenHouseDao,
    private val recordDao: RecordDao,
) : EggCategoryRepository {

    override fun observeEggCategories(): Flow<List<EggCategoryOption>> =
        combine(
            eggCategoryDao.observeAll(),
            henHouseDao.observeAll(),
            recordDao.observeAll(),
        ) { custom, houses, records ->
            val categories = custom.associateBy { it.id }.toMutableMap()
            // Categories referenced by houses or records but missing from the category table
            val usedIds = buildSet {
                houses.forEach { house -> add(house.eggCategory) }
                // A record's category may be null and is skipped, while every house contributes
                // its category.
                records.forEach { record -> record.eggCategory?.let(::add) }
            }
            usedIds.forEach { id ->
                if (id !in categories) {
                    // Fills in a missing category with its built-in label, or with the raw id if
                    // it has none. It is always marked not built-in, so it sorts among the custom
                    // categories.
                    categories[id] = EggCategoryEntity(
                        id = id,
                        label = EggCategories.builtInLabel(id) ?: id,
                        isBuiltIn = false,
                    )
                }
            }
            // Descending on the flag puts built-ins first, then labels sort alphabetically, so
            // built-in "Z" precedes custom "A".
            categories.values
                .sortedWith(compareByDescending<EggCategoryEntity> { it.isBuiltIn }.thenBy { it.label })
                .map {
                    EggCategoryOption(
                        id = it.id,
                        label = it.label,
                        eggsPerBox = it.eggsPerBox,
                        eggsPerJin = it.eggsPerJin,
                    )
                }
        }

    override suspend fun ensureDefaultsSeeded() {
        EggCategorySeeder.seedBuiltIns(eggCategoryDao)
    }

    override suspend fun addEggCategory(label: String): EggCategoryOption {
        val trimmed = label.trim()
        require(trimmed.isNotEmpty()) { "label empty" }

        // If a category already has this label, it is returned instead of inserting a duplicate.
        val existing = eggCategoryDao.findByLabel(trimmed)
        if (existing != null) {
            return EggCategoryOption(existing.id, existing.label, existing.eggsPerBox, existing.eggsPerJin)
        }

        // The id is "custom_" plus the first 12 hex characters of a dashless UUID, 19 characters
        // in all.
        val id = "custom_${UUID.randomUUID().toString().replace("-", "").take(12)}"
        eggCategoryDao.upsert(
            EggCategoryEntity(
                id = id,
                label = trimmed,
                isBuiltIn = false,
            )
        )
        return EggCategoryOption(id = id, label = trimmed)
    }

    override suspend fun updateCategoryConversion(
        categoryId: String,
        eggsPerBox: Int,
        eggsPerJin: Int,
    ) {
        // A category with no row is created here, flagged built-in only when its id has a built-in
        // label.
        val existing = eggCategoryDao.findById(categoryId)
            ?: EggCategoryEntity(
                id = categoryId,
                label = EggCategories.builtInLabel(categoryId) ?: categoryId,
                isBuiltIn = EggCategories.builtInLabel(categoryId) != null,
            )
        eggCategoryDao.upsert(
            existing.copy(
                eggsPerBox = eggsPerBox.coerceAtLeast(1),
                eggsPerJin = eggsPerJin.coerceAtLeast(1),
            )
        )
    }
}
