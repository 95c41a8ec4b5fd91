/*
 * Writes a version-1 schema and a few rows into the app's database file with plain SQLite, closes
 * it, then opens the same file through DatabaseModule.provideDatabase and reads it back through
 * the DAOs. The raw file has to be finished and closed before the provider opens it, so the
 * version stamp set here is the one seen.
 */
package com.telrobex.bookkeeping.data.local

import android.app.Application
import android.content.Context
import android.database.sqlite.SQLiteDatabase
import androidx.test.core.app.ApplicationProvider
import com.telrobex.bookkeeping.di.DatabaseModule
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

// An install from version 1 opens through the app's DatabaseModule: MIGRATION_1_2 … 4_5 run, the
// schema check passes and the data stays. (A plain Application, so no start-up seeding opens the
// file first.)
@Config(application = Application::class)
@RunWith(RobolectricTestRunner::class)
class MigrationTest {
    @Test fun aVersion1DatabaseIsBroughtUpToVersion5() {
        val context = ApplicationProvider.getApplicationContext<Context>()
        // openOrCreateDatabase creates only the file, not its directory, so the parent is made
        // first.
        val file = context.getDatabasePath("egg_farm.db").apply { parentFile?.mkdirs() }
        // use closes this handle before the provider opens the file.
        SQLiteDatabase.openOrCreateDatabase(file, null).use { v1 ->
            v1.execSQL("CREATE TABLE hen_houses (id TEXT NOT NULL, name TEXT NOT NULL, breed TEXT NOT NULL, eggCategory TEXT NOT NULL, stockCount INTEGER NOT NULL, createdAtMillis INTEGER NOT NULL, updatedAtMillis INTEGER NOT NULL, PRIMARY KEY(id))")
            v1.execSQL("CREATE TABLE records (id TEXT NOT NULL, type TEXT NOT NULL, dateEpochDay INTEGER NOT NULL, amountMinor INTEGER, henHouseId TEXT, eggCategory TEXT, sellUnit TEXT, quantity REAL, unitPriceMinor INTEGER, settlement TEXT, customerName TEXT, creditPaidMinor INTEGER NOT NULL, parentRecordId TEXT, feedType TEXT, itemName TEXT, flockChangeType TEXT, flockQuantity INTEGER, remark TEXT, createdAtMillis INTEGER NOT NULL, updatedAtMillis INTEGER NOT NULL, PRIMARY KEY(id))")
            v1.execSQL("CREATE TABLE app_settings (id INTEGER NOT NULL, eggsPerBox INTEGER NOT NULL, eggsPerJin INTEGER NOT NULL, demoSeeded INTEGER NOT NULL, updatedAtMillis INTEGER NOT NULL, PRIMARY KEY(id))")
            // Values follow the declared column order: id 1, 300 eggs per box, 9 per jin,
            // demoSeeded set, updated at 0.
            v1.execSQL("INSERT INTO app_settings VALUES (1, 300, 9, 1, 0)")
            v1.execSQL("INSERT INTO hen_houses VALUES ('h1', '1号棚', '海兰褐', 'RED_SHELL', 100, 0, 0)")
            // This sets SQLite's user_version to 1, the number Room reads as the file's schema
            // version.
            v1.version = 1
        }

        val db = DatabaseModule.provideDatabase(context)
        runBlocking {
            // The !! makes a lost settings row fail here.
            val settings = db.appSettingsDao().get()!!
            assertEquals(300 to 9, settings.eggsPerBox to settings.eggsPerJin)
            // onboardingComplete has no column in the version-1 table, so its value comes from the
            // upgrade.
            assertFalse(settings.onboardingComplete)
            // Every built-in category takes the conversion the settings row held.
            val categories = db.eggCategoryDao().observeAll().first()
            assertEquals(listOf("RED_SHELL", "WHITE_SHELL", "PINK_SHELL", "GREEN_SHELL").sorted(), categories.map { it.id }.sorted())
            // The four categories collapse to this one pair only if every row holds 300 and 9.
            assertEquals(setOf(300 to 9), categories.map { it.eggsPerBox to it.eggsPerJin }.toSet())
            assertEquals("1号棚", db.henHouseDao().getById("h1")?.name)
        }
        // Closing releases the file.
        db.close()
    }
}
