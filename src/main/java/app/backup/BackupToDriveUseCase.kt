/*
 * Runs a full Drive backup on the IO dispatcher. It exports the data to a temporary JSON file,
 * uploads it into a Drive folder, prunes older backups and posts the outcome to the backup state
 * on the main thread. Any exception along the way records a failure, cancels the surrounding job
 * and posts an unsuccessful CompletedBackup. The finally block always hides the progress indicator
 * and removes the temporary file.
 */
package app.backup

import app.util.Dimens
import android.util.Log
import androidx.core.os.bundleOf
import appsession.AnalyticsTracker
import app.backup.DriveBackup
import app.zentenor.BackupViewModel
import app.zentenor.SaveBackupStateAction
import app.encoders.LogTags
import app.enums.enforce
import app.ui.ThreadUtils
import com.google.firebase.crashlytics.FirebaseCrashlytics
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.job
import kotlinx.coroutines.withContext
import java.io.File

class BackupToDriveUseCase(
    private val exporter: BackupExporter,
    private val driveClient: DriveBackup,
    private val backupState: BackupViewModel,
    private val analytics: AnalyticsTracker,
) {
    suspend fun backup(source: Int): Job {
        Log.i(LogTags.tag(this), "Backing up to Drive")
        return withContext(Dispatchers.IO) {
            // Declared outside the try so the finally block can delete it; it stays null if the
            // failure happens before the file is created.
            var tempFile: File? = null
            try {
                analytics.logger.logEvent(bundleOf("source" to enforce(source)), "backup_to_drive_started")
                backupState.setProgressVisible(true)
                val backup = exporter.backup()
                tempFile = File.createTempFile("backup", ".json")
                tempFile.writeText(backup.toJson())
                // A null folder id is turned into an exception, which sends control to the failure
                // branch.
                val folderId = driveClient.getOrCreateFolderId() ?: throw RuntimeException("Could not get or create Clippit folder")
                val uploadedFile = driveClient.uploadBackup(tempFile, folderId)
                // If the upload returns null, pruning is skipped but the run is still reported as
                // completed.
                if (uploadedFile != null) {
                    driveClient.deleteOldBackups(uploadedFile.id, folderId)
                }
                analytics.logger.logEvent(bundleOf("source" to enforce(source), "clips_count" to backup.zentenor.size, "tags_count" to backup.tags.size,), "backup_to_drive_completed")
                ThreadUtils.runOnMainThread(SaveBackupStateAction(CompletedBackup(true, System.currentTimeMillis()), backupState))
            } catch (e: Exception) {
                Dimens.crashlytics().recordException(e)
                analytics.logger.logEvent(bundleOf("source" to enforce(source)), "backup_to_drive_failed")
                // Cancels with the original exception as cause, so completion handlers see why the
                // backup failed.
                coroutineContext.job.cancel(CancellationException(e.message).apply { initCause(e) })
                ThreadUtils.runOnMainThread(SaveBackupStateAction(CompletedBackup(false, System.currentTimeMillis()), backupState))
            } finally {
                backupState.setProgressVisible(false)
                tempFile?.delete()
            }
            // The value handed back is the job of the withContext scope, which is cancelled after
            // a failure.
            coroutineContext.job
        }
    }
}
