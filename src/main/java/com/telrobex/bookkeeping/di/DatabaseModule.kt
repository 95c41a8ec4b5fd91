/*
 * Supplies the database and its DAOs to Hilt's singleton component: one AppDatabase built on the
 * application context under the file name egg_farm.db, with each DAO taken from that instance.
 */
package com.telrobex.bookkeeping.di

import android.content.Context
import androidx.room.Room
import com.telrobex.bookkeeping.data.local.AppDatabase
import com.telrobex.bookkeeping.data.local.MIGRATION_1_2
import com.telrobex.bookkeeping.data.local.MIGRATION_2_3
import com.telrobex.bookkeeping.data.local.MIGRATION_3_4
import com.telrobex.bookkeeping.data.local.MIGRATION_4_5
import com.telrobex.bookkeeping.data.local.dao.AppSettingsDao
import com.telrobex.bookkeeping.data.local.dao.EggCategoryDao
import com.telrobex.bookkeeping.data.local.dao.HenHouseDao
import com.telrobex.bookkeeping.data.local.dao.RecordDao
import dagger.Module
import dagger.Provides
import dagger.hilt.InstallIn
import dagger.hilt.android.qualifiers.ApplicationContext
import dagger.hilt.components.SingletonComponent
import javax.inject.Singleton

/**
 * build() does not open the file. The open, and with it any migration or schema check, happens on
 * first database access.
 */
@Module
@InstallIn(SingletonComponent::class)
object DatabaseModule {
    /**
     * One database for the whole app. Older files (version 1 to 4) are brought up to 5 by the
     * migrations in order.
     */
    @Provides
    @Singleton
    fun provideDatabase(@ApplicationContext context: Context): AppDatabase =
        Room.databaseBuilder(context, AppDatabase::class.java, "egg_farm.db")
            .addMigrations(MIGRATION_1_2, MIGRATION_2_3, MIGRATION_3_4, MIGRATION_4_5)
            .build()

    /**
     * These providers are unscoped, so each injection calls the accessor again. AppDatabase_Impl
     * caches each DAO, so all callers still share one object per database.
     */
    @Provides
    fun provideHenHouseDao(db: AppDatabase): HenHouseDao = db.henHouseDao()

    @Provides
    fun provideRecordDao(db: AppDatabase): RecordDao = db.recordDao()

    @Provides
    fun provideAppSettingsDao(db: AppDatabase): AppSettingsDao = db.appSettingsDao()

    @Provides
    fun provideEggCategoryDao(db: AppDatabase): EggCategoryDao = db.eggCategoryDao()
}
