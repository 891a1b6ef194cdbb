package app.backup

import app.storage.ZentenorDao
import app.ui.await
import me.solrodor.kippi.persistency.backup.serialization.Backup
import me.solrodor.kippi.persistency.backup.serialization.BackupMetaData

/**
 * Reads every clip, tag, book and author once and packs them into a version 2 backup.
 */
class BackupExporter(private val db: ZentenorDao) {
    suspend fun backup(): Backup = Backup(
        db.getZentenor().await(),
        db.getTags().await(),
        db.getBooks().await(),
        db.getAuthors().await(),
        BackupMetaData(BackupMetaData.VERSION_TWO)
    )
}
