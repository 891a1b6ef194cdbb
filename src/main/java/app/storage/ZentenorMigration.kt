/*
 * Room migration from schema 3 to 4 that creates ClipBookCrossRef and copies the bookId of each
 * clip that has one into it.
 */
package app.storage

import androidx.room.migration.Migration
import androidx.sqlite.db.SupportSQLiteDatabase

/**
 * Auto-migration 3 -> 4: adds ClipBookCrossRef, filled from each clip's bookId.
 */
class ZentenorMigration : Migration(3, 4) {
    override fun migrate(db: SupportSQLiteDatabase) {
        db.execSQL("CREATE TABLE IF NOT EXISTS `ClipBookCrossRef` (`clipId` INTEGER NOT NULL, `bookId` INTEGER NOT NULL, PRIMARY KEY(`clipId`))")
        // clipId is the primary key, so INSERT OR IGNORE skips a clip that already has a row
        // instead of failing the migration.
        db.execSQL("INSERT OR IGNORE INTO `ClipBookCrossRef` (`clipId`, `bookId`) SELECT `clipId`, `bookId` FROM `clip_table` WHERE `bookId` IS NOT NULL")
    }
}
