package app.localbackup

import androidx.lifecycle.LifecycleOwner
import app.backup.BackupExporter
import app.cancel.FileNotCreatedCancellation
import app.restore.RestoreController

/**
 * Backup to a file: asks for a new document (request code 1) and writes the JSON backup of all
 * clips, tags, books and authors into it.
 */
suspend fun RestoreController.runBackup(owner: LifecycleOwner) {
    val uri = fileCreator.createDocument(owner) ?: throw FileNotCreatedCancellation()
    val json = BackupExporter(db).backup().toJson()
    activity.contentResolver.openOutputStream(uri)!!.use { it.write(json.toByteArray()) }
}
