/*
 * Schedules one backup run through WorkManager, delayed by the chosen frequency's interval and
 * held until a network connection exists. Each call enqueues a separate one-time request, so
 * nothing here repeats the backup on its own. The analytics event takes its frequency label from
 * the stored setting, not from the frequency passed in.
 */
package app.backup

import android.content.Context
import android.util.Log
import androidx.core.os.bundleOf
import androidx.work.Constraints
import androidx.work.NetworkType
import androidx.work.OneTimeWorkRequestBuilder
import androidx.work.WorkManager
import appsession.AnalyticsTracker
import app.encoders.LogTags
import app.storage.BackupFrequencyReader
import me.solrodor.kippi.businesslogic.backup.BackupWorker
import java.util.concurrent.TimeUnit

class BackupScheduler(
    val context: Context,
    val settings: BackupFrequencyReader,
    private val analytics: AnalyticsTracker,
) {

    fun schedule(frequency: BackupFrequency) {
        Log.i(LogTags.tag(this), "Scheduling a ${frequency.label} backup job")
        val backupFrequencyActive = settings.readBackupFrequency()
        analytics.logger.logEvent(bundleOf("frequency" to backupFrequencyActive.label), "schedule_backup")
        // The CONNECTED constraint keeps the worker from starting without a network, even after
        // the delay has passed.
        val constraints = Constraints.Builder().setRequiredNetworkType(NetworkType.CONNECTED).build()
        val backupTask = OneTimeWorkRequestBuilder<BackupWorker>()
            .setInitialDelay(frequency.intervalMillis, TimeUnit.MILLISECONDS)
            .setConstraints(constraints)
            .build()
        WorkManager.getInstance(context).enqueue(backupTask)
    }
}
