/*
 * Runs a backup as a coroutine WorkManager job on the IO dispatcher. Each run first fetches its
 * three collaborators from the application's component on the main thread. It then appends a start
 * timestamp, waits for the backup to finish, appends an end timestamp and schedules the next run
 * from the stored frequency, in that order. Any exception in that sequence is logged and reported
 * to Crashlytics, and turns the run into a failure result.
 */
package me.solrodor.kippi.businesslogic.backup

import android.content.Context
import android.util.Log
import androidx.annotation.Keep
import androidx.work.CoroutineWorker
import androidx.work.WorkerParameters
import app.backup.BackupScheduler
import app.backup.BackupToDriveUseCase
import app.di.AppComponent
import app.encoders.LogTags
import com.google.firebase.crashlytics.FirebaseCrashlytics
import app.storage.BackupFrequencyReader
import app.util.Timestamps
import kotlin.coroutines.AbstractCoroutineContextElement
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withContext
import me.solrodor.kippi.MainApplication

@Keep
class BackupWorker(context: Context, workerParams: WorkerParameters) :
  CoroutineWorker(context, workerParams) {
  private val exceptionHandler = ExceptionHandler()
  /**
   * These three are set inside doWork rather than by the constructor; reading one before doWork
   * assigns it throws UninitializedPropertyAccessException.
   */
  lateinit var backupToDriveUseCase: BackupToDriveUseCase
  lateinit var preferences: BackupFrequencyReader
  lateinit var scheduleBackupUseCase: BackupScheduler

  override suspend fun doWork(): Result {
    Log.d(LogTags.tag(this), "doWork")
    // The scope only combines the IO dispatcher with exceptionHandler; its context is what
    // withContext switches to.
    val coroutineScope = CoroutineScope(Dispatchers.IO + exceptionHandler)
    return withContext(coroutineScope.coroutineContext) {
      try {
        // Dependencies are injected on the main thread before the backup starts
        runBlocking(Dispatchers.Main) {
          ((applicationContext.applicationContext as MainApplication).appComponent as AppComponent).apply {
            backupToDriveUseCase = useCaseProvider.get()
            preferences = preferencesProvider.get()
            scheduleBackupUseCase = interactorProvider.get()
          }
        }
        val startPreferences = preferences.preferences
        // The stored list is copied, extended with the formatted current time and written back
        // under the same key, so every run that gets this far adds one entry.
        val backupStarts = startPreferences.getStringList("backupStart").toMutableList()
        backupStarts.add(Timestamps.format(System.currentTimeMillis()))
        startPreferences.putStringList("backupStart", backupStarts)
        // join waits for the backup to finish, so the end time below is taken after the backup
        // completes.
        backupToDriveUseCase.backup(2).join()
        val endPreferences = preferences.preferences
        val backupEnds = endPreferences.getStringList("backupEnd").toMutableList()
        backupEnds.add(Timestamps.format(System.currentTimeMillis()))
        endPreferences.putStringList("backupEnd", backupEnds)
        // Rescheduling happens only after a successful backup; an exception earlier skips it and
        // the run returns failure.
        scheduleBackupUseCase.schedule(scheduleBackupUseCase.settings.readBackupFrequency())
        Result.success()
      } catch (e: Exception) {
        Log.e(LogTags.tag(this), "Error while backing up", e)
        FirebaseCrashlytics.getInstance().recordException(e)
        Result.failure()
      }
    }
  }

  /**
   * Attached to the worker's scope, it logs and reports uncaught coroutine exceptions the same way
   * as the catch block.
   */
  private inner class ExceptionHandler :
    AbstractCoroutineContextElement(CoroutineExceptionHandler), CoroutineExceptionHandler {
    override fun handleException(context: CoroutineContext, exception: Throwable) {
      Log.e(LogTags.tag(this@BackupWorker), "Error while backing up", exception)
      FirebaseCrashlytics.getInstance().recordException(exception)
    }
  }
}
