/*
 * Declares settings storage as a Flow of AppSettings, plus suspend calls that update settings,
 * seed demo data, wipe data and finish onboarding.
 */
package com.telrobex.bookkeeping.domain.repository

import com.telrobex.bookkeeping.domain.model.AppSettings
import kotlinx.coroutines.flow.Flow

interface SettingsRepository {
    fun observeSettings(): Flow<AppSettings>
    suspend fun seedDemoIfNeeded()
    suspend fun updateSettings(settings: AppSettings)
    suspend fun clearAllData()
    suspend fun markOnboardingComplete()
}
