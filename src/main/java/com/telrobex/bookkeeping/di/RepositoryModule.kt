/*
 * Tells Hilt which concrete class to supply whenever a domain repository interface is injected,
 * for ten interfaces in all. Each abstract method is a @Binds declaration: Hilt builds the
 * implementation through that class's own injectable constructor and hands it out under the
 * interface type. Because the module is installed in SingletonComponent and each binding is
 * @Singleton, one instance per interface lives for the whole application and every consumer shares
 * it.
 */
package com.telrobex.bookkeeping.di

import com.telrobex.bookkeeping.data.repository.LocalAuthRepository
import com.telrobex.bookkeeping.data.repository.LocalDashboardRepository
import com.telrobex.bookkeeping.data.repository.LocalEggCategoryRepository
import com.telrobex.bookkeeping.data.repository.LocalFarmRepository
import com.telrobex.bookkeeping.data.repository.LocalHenHouseRepository
import com.telrobex.bookkeeping.data.repository.LocalHomeDetailRepository
import com.telrobex.bookkeeping.data.repository.LocalRecordRepository
import com.telrobex.bookkeeping.data.repository.LocalSettingsRepository
import com.telrobex.bookkeeping.data.repository.LocalStatsRepository
import com.telrobex.bookkeeping.data.repository.SyncRepositoryImpl
import com.telrobex.bookkeeping.domain.repository.AuthRepository
import com.telrobex.bookkeeping.domain.repository.DashboardRepository
import com.telrobex.bookkeeping.domain.repository.EggCategoryRepository
import com.telrobex.bookkeeping.domain.repository.FarmRepository
import com.telrobex.bookkeeping.domain.repository.HenHouseRepository
import com.telrobex.bookkeeping.domain.repository.HomeDetailRepository
import com.telrobex.bookkeeping.domain.repository.RecordRepository
import com.telrobex.bookkeeping.domain.repository.SettingsRepository
import com.telrobex.bookkeeping.domain.repository.StatsRepository
import com.telrobex.bookkeeping.domain.repository.SyncRepository
import dagger.Binds
import dagger.Module
import dagger.hilt.InstallIn
import dagger.hilt.components.SingletonComponent
import javax.inject.Singleton

@Module
@InstallIn(SingletonComponent::class)
abstract class RepositoryModule {
    /**
     * Removing a method here makes any injection of that interface fail at compile time with a
     * missing binding.
     */
    @Binds
    @Singleton
    abstract fun bindDashboardRepository(impl: LocalDashboardRepository): DashboardRepository

    @Binds
    @Singleton
    abstract fun bindHenHouseRepository(impl: LocalHenHouseRepository): HenHouseRepository

    @Binds
    @Singleton
    abstract fun bindRecordRepository(impl: LocalRecordRepository): RecordRepository

    @Binds
    @Singleton
    abstract fun bindStatsRepository(impl: LocalStatsRepository): StatsRepository

    @Binds
    @Singleton
    abstract fun bindSettingsRepository(impl: LocalSettingsRepository): SettingsRepository

    @Binds
    @Singleton
    abstract fun bindEggCategoryRepository(impl: LocalEggCategoryRepository): EggCategoryRepository

    @Binds
    @Singleton
    abstract fun bindHomeDetailRepository(impl: LocalHomeDetailRepository): HomeDetailRepository

    /**
     * Unlike the other nine, this binding uses SyncRepositoryImpl rather than a Local-prefixed
     * class.
     */
    @Binds
    @Singleton
    abstract fun bindSyncRepository(impl: SyncRepositoryImpl): SyncRepository

    @Binds
    @Singleton
    abstract fun bindFarmRepository(impl: LocalFarmRepository): FarmRepository

    @Binds
    @Singleton
    abstract fun bindAuthRepository(impl: LocalAuthRepository): AuthRepository
}
