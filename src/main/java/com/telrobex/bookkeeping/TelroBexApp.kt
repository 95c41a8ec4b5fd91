/*
 * Application class that Hilt injects with the settings and egg category repositories. On startup
 * it runs one background coroutine on the IO dispatcher that seeds the default egg categories and
 * then the demo data when needed.
 */
package com.telrobex.bookkeeping

import android.app.Application
import com.telrobex.bookkeeping.domain.repository.EggCategoryRepository
import com.telrobex.bookkeeping.domain.repository.SettingsRepository
import dagger.hilt.android.HiltAndroidApp
import javax.inject.Inject
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.launch

@HiltAndroidApp(Application::class)
class TelroBexApp : Hilt_TelroBexApp() {
    @Inject lateinit var settingsRepository: SettingsRepository
    @Inject lateinit var eggCategoryRepository: EggCategoryRepository
    /**
     * With SupervisorJob, one failed child does not cancel the scope. Nothing here cancels the
     * scope, so it lasts as long as the process.
     */
    private val appScope = CoroutineScope(SupervisorJob() + Dispatchers.IO)

    override fun onCreate() {
        // Hilt fills the @Inject fields during super.onCreate(), so neither repository may be used
        // before this call.
        super.onCreate()
        appScope.launch {
            // A new database has no egg categories yet; existing ones are kept.
            eggCategoryRepository.ensureDefaultsSeeded()
            // This runs only after the egg category seeding returns, because both calls are in the
            // same coroutine.
            settingsRepository.seedDemoIfNeeded()
        }
    }
}
