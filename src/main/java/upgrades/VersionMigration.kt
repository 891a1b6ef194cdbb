/*
 * Moves a Room database from schema 2 to 3 by creating an author table, a join table linking books
 * to authors, and a view over the two. kind plays no part in migrate.
 */
package upgrades

import androidx.room.migration.Migration
import androidx.sqlite.db.SupportSQLiteDatabase

/**
 * Auto-migration 2 -> 3: adds the authors, their book links and the BookAuthor view.
 */
class VersionMigration(val kind: Int) : Migration(2, 3) {
    override fun migrate(db: SupportSQLiteDatabase) {
        db.execSQL("CREATE TABLE IF NOT EXISTS `author_table` (`authorId` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `name` TEXT NOT NULL, `personalName` TEXT, `key` TEXT NOT NULL)")
        // The unique index makes inserting a second author with an existing key fail.
        db.execSQL("CREATE UNIQUE INDEX IF NOT EXISTS `index_author_table_key` ON `author_table` (`key`)")
        db.execSQL("CREATE TABLE IF NOT EXISTS `BookAuthorsCrossRef` (`bookId` INTEGER NOT NULL, `authorId` INTEGER NOT NULL, PRIMARY KEY(`bookId`, `authorId`))")
        db.execSQL("CREATE VIEW `BookAuthor` AS SELECT * FROM author_table INNER JOIN BookAuthorsCrossRef USING(authorId)")
    }
}
