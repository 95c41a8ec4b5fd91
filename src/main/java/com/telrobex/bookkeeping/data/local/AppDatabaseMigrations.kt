/*
 * Room migrations that take the database from schema version 1 to version 5, one step per object,
 * each running raw SQL on the open database. Room runs the steps in version order during an
 * upgrade, so 3→4 can rely on the egg_categories table from 1→2. It also reads the app_settings
 * row with id 1.
 */
package com.telrobex.bookkeeping.data.local

import androidx.room.migration.Migration
import androidx.sqlite.db.SupportSQLiteDatabase
import com.telrobex.bookkeeping.domain.model.EggCategories

val MIGRATION_1_2 = object : Migration(1, 2) {
    override fun migrate(db: SupportSQLiteDatabase) {
        db.execSQL(
            """
                CREATE TABLE IF NOT EXISTS egg_categories (
                    id TEXT NOT NULL PRIMARY KEY,
                    label TEXT NOT NULL,
                    isBuiltIn INTEGER NOT NULL
                )
            """.trimIndent()
        )

        // INSERT OR IGNORE skips any id that is already present, so existing rows are kept and the
        // seeding cannot fail on a duplicate key.
        EggCategories.defaultOptions.forEach { option ->
            db.execSQL(
                "INSERT OR IGNORE INTO egg_categories (id, label, isBuiltIn) VALUES (?, ?, 1)",
                arrayOf(option.id, option.label)
            )
        }
    }
}

val MIGRATION_2_3 = object : Migration(2, 3) {
    override fun migrate(db: SupportSQLiteDatabase) {
        db.execSQL(
            "ALTER TABLE app_settings ADD COLUMN onboardingComplete INTEGER NOT NULL DEFAULT 0"
        )
    }
}

val MIGRATION_3_4 = object : Migration(3, 4) {
    override fun migrate(db: SupportSQLiteDatabase) {
        // SQLite needs a DEFAULT when adding a NOT NULL column to a table that already holds rows.
        db.execSQL("ALTER TABLE egg_categories ADD COLUMN eggsPerBox INTEGER NOT NULL DEFAULT 360")
        db.execSQL("ALTER TABLE egg_categories ADD COLUMN eggsPerJin INTEGER NOT NULL DEFAULT 8")
        val cursor = db.query("SELECT eggsPerBox, eggsPerJin FROM app_settings WHERE id = 1 LIMIT 1")
        // With no settings row, the step falls back to 360 and 8, the same values as the column
        // defaults.
        val (eggsPerBox, eggsPerJin) = if (cursor.moveToFirst()) {
            cursor.getInt(0) to cursor.getInt(1)
        } else {
            360 to 8
        }
        cursor.close()
        // The UPDATE has no WHERE, so every category row gets the global values; for example,
        // settings of 300 and 10 set every category to 300 and 10.
        db.execSQL(
            "UPDATE egg_categories SET eggsPerBox = ?, eggsPerJin = ?",
            arrayOf<Any>(eggsPerBox, eggsPerJin)
        )
    }
}

val MIGRATION_4_5 = object : Migration(4, 5) {
    override fun migrate(db: SupportSQLiteDatabase) {
        db.execSQL(
            "CREATE TABLE IF NOT EXISTS cloud_migrations (scopeKey TEXT NOT NULL PRIMARY KEY, batchUid TEXT NOT NULL, completed INTEGER NOT NULL)"
        )
    }
}
