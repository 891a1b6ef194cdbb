package app.backup

import androidx.lifecycle.LifecycleOwner
import app.cancel.FileNotCreatedCancellation
import app.storage.ZentenorDao
import me.solrodor.kippi.MainActivity
import me.solrodor.kippi.utils.FileCreator

/**
 * Backup to a file: asks for a new document (request code 1) and writes the JSON backup of all
 * clips, tags, books and authors into it.
 */
class BackupFromFile(
    @JvmField val activity: MainActivity,
    @JvmField val fileCreator: FileCreator,
    @JvmField val db: ZentenorDao,
) {
    suspend fun runBackup(owner: LifecycleOwner) {
        val uri = fileCreator.createDocument(owner) ?: throw FileNotCreatedCancellation()
        val json = BackupExporter(db).backup().toJson()
        activity.contentResolver.openOutputStream(uri)!!.use { it.write(json.toByteArray()) }
    }
}
