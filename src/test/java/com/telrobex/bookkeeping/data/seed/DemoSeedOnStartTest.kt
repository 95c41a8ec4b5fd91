/*
 * Relies on the manifest's application seeding at start, waits for its flag, then counts rows
 * straight from the SQLite file, bypassing Room. Calling seedDemoIfNeeded again and finding the
 * same counts shows a second seeding adds nothing.
 */
package com.telrobex.bookkeeping.data.seed

import android.database.DatabaseUtils
import android.database.sqlite.SQLiteDatabase
import androidx.test.core.app.ApplicationProvider
import com.telrobex.bookkeeping.TelroBexApp
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withTimeout
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

// The application from the manifest, with its own Hilt graph and Room file: it seeds on start.
@RunWith(RobolectricTestRunner::class)
class DemoSeedOnStartTest {
    private val app = ApplicationProvider.getApplicationContext<TelroBexApp>()

    /**
     * Each call opens its own read-only connection and closes it through use.
     */
    private fun count(table: String): Long {
        val db = SQLiteDatabase.openDatabase(app.getDatabasePath("egg_farm.db").path, null, SQLiteDatabase.OPEN_READONLY)
        return db.use { DatabaseUtils.queryNumEntries(it, table) }
    }

    @Test fun seedsTheDemoFarmOnStartAndOnlyOnce() = runBlocking {
        // Waits for the flag because the start-up seeding runs asynchronously.
        withTimeout(10_000) { app.settingsRepository.observeSettings().first { it.demoSeeded } }
        assertEquals(2L, count("hen_houses"))
        assertEquals(30L, count("records"))

        // Counts still at 2 and 30 mean this call inserted nothing.
        app.settingsRepository.seedDemoIfNeeded()
        assertEquals(2L, count("hen_houses"))
        assertEquals(30L, count("records"))
    }
}
