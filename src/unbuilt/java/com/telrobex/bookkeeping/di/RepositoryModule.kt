package com.telrobex.bookkeeping.di

import com.telrobex.bookkeeping.data.repository.LocalDashboardRepository
import com.telrobex.bookkeeping.data.repository.LocalHenHouseRepository
import com.telrobex.bookkeeping.data.repository.LocalRecordRepository
import com.telrobex.bookkeeping.data.repository.LocalSettingsRepository
import com.telrobex.bookkeeping.data.repository.LocalStatsRepository
import com.telrobex.bookkeeping.domain.repository.DashboardRepository
import com.telrobex.bookkeeping.domain.repository.HenHouseRepository
import com.telrobex.bookkeeping.domain.repository.RecordRepository
import com.telrobex.bookkeeping.domain.repository.SettingsRepository
import com.telrobex.bookkeeping.domain.repository.StatsRepository
import dagger.Binds
import dagger.Module
import javax.inject.Singleton

@Module
abstract class RepositoryModule {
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
}
