/*
 * Room database for five tables: hen houses, records, app settings, egg categories and cloud
 * migration. Room generates the implementation, and each abstract accessor returns the generated
 * DAO for one table. The app reaches every table through these DAOs. exportSchema = false means no
 * schema file is written for any version.
 */
package com.telrobex.bookkeeping.data.local

import androidx.room.Database
import androidx.room.RoomDatabase
import com.telrobex.bookkeeping.data.local.dao.AppSettingsDao
import com.telrobex.bookkeeping.data.local.dao.CloudMigrationDao
import com.telrobex.bookkeeping.data.local.dao.EggCategoryDao
import com.telrobex.bookkeeping.data.local.dao.HenHouseDao
import com.telrobex.bookkeeping.data.local.dao.RecordDao
import com.telrobex.bookkeeping.data.local.entity.AppSettingsEntity
import com.telrobex.bookkeeping.data.local.entity.CloudMigrationEntity
import com.telrobex.bookkeeping.data.local.entity.EggCategoryEntity
import com.telrobex.bookkeeping.data.local.entity.HenHouseEntity
import com.telrobex.bookkeeping.data.local.entity.RecordEntity

/**
 * The version must be raised whenever an entity's table or columns change, or Room rejects the
 * stored schema when it opens the database.
 */
@Database(
    entities = [
        HenHouseEntity::class,
        RecordEntity::class,
        AppSettingsEntity::class,
        EggCategoryEntity::class,
        CloudMigrationEntity::class
    ],
    version = 5,
    exportSchema = false
)
abstract class AppDatabase : RoomDatabase() {
    abstract fun henHouseDao(): HenHouseDao
    abstract fun recordDao(): RecordDao
    abstract fun appSettingsDao(): AppSettingsDao
    abstract fun eggCategoryDao(): EggCategoryDao
    abstract fun cloudMigrationDao(): CloudMigrationDao
}
