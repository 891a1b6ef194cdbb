/*
 * Runs when Room first creates the database file: it clears the singleton's seeded flag, then
 * seeds it in the background through a DatabaseInitializer given the storage holder.
 */
package me.solrodor.kippi.persistency

import androidx.room.RoomDatabase
import androidx.sqlite.db.SupportSQLiteDatabase
import app.storage.DatabaseInitializer
import app.storage.StorageHolder
import app.ui.ThreadUtils

class InitCallback(
    private val holder: StorageHolder
) : RoomDatabase.Callback() {

    override fun onCreate(db: SupportSQLiteDatabase) {
        with(ZentenorDatabase.instance!!) {
            seeded.set(false)
            ThreadUtils.runInBackground(DatabaseInitializer(this, holder))
        }
    }
}
