/*
 * Holds Room's migration from schema version 1 to 2, which adds a unique index on label_table's
 * text column.
 */
package app.storage

import androidx.room.migration.Migration
import androidx.sqlite.db.SupportSQLiteDatabase

object DatabaseMigrations {
    val MIGRATION_1_2: Migration = object : Migration(1, 2) {
        override fun migrate(database: SupportSQLiteDatabase) {
            // If existing rows share a text value, SQLite rejects this index and the migration
            // fails.
            database.execSQL(
                "CREATE UNIQUE INDEX IF NOT EXISTS "
                    + "`index_label_table_text` ON label_table (`text`)"
            )
        }
    }
}
