/*
 * Builds the application-wide dependency graph and exposes it, along with the application
 * instance, through fields that MainActivity reads. onCreate first logs the JobScheduler's pending
 * jobs, then sets instance before super.onCreate. It then creates the component, takes the context
 * holder and theme applier from it, initializes ThreeTen with that context and configures
 * analytics collection. MainActivity casts appComponent to AppComponent and reads
 * instance.themeApplier, so both must be set here before any activity is created.
 */
package me.solrodor.kippi

import android.app.Application
import android.app.job.JobInfo
import android.app.job.JobScheduler
import android.provider.Settings
import android.util.Log

import appsession.AppContextHolder

import app.di.AppComponent
import app.di.AppGraph
import app.di.AppModule
import app.ui.ThemeManager

import com.google.firebase.analytics.FirebaseAnalytics
import com.jakewharton.threetenabp.AndroidThreeTen

class MainApplication: Application() {
    companion object {
        lateinit var instance: MainApplication
    }
    lateinit var appComponent: AppGraph
    lateinit var firebaseInteractor: AppContextHolder
    lateinit var themeApplier: ThemeManager

    override fun onCreate() {
        // "jobscheduler" is the value of Context.JOB_SCHEDULER_SERVICE.
        val scheduler = getSystemService("jobscheduler") as JobScheduler
        Log.i("PendingJobs", "Pending jobs: " + scheduler.allPendingJobs.size)
        val scheduler2 = getSystemService("jobscheduler") as JobScheduler
        val withIndex = scheduler2.allPendingJobs.withIndex()
        // Logs each pending job's index, id, service class name and interval under the
        // "PendingJobs" tag.
        for ((i, jobInfo: JobInfo) in withIndex) {
            Log.i(
                "PendingJobs",
                "Job $i: id: ${jobInfo.id}, service: ${jobInfo.service.className}, interval: ${jobInfo.intervalMillis}"
            )
        }
        instance = this
        super.onCreate()
        val component = AppComponent(AppModule(), this)
        appComponent = component
        firebaseInteractor = component.firebaseInteractorProvider.get()
        themeApplier = component.themeApplierProvider.get()

        val context = firebaseInteractor.context
        AndroidThreeTen.init(context)

        val analytics = FirebaseAnalytics.getInstance(context)
        // Analytics collection stays off while running in Firebase Test Lab
        val collectionEnabled = "true" != Settings.System.getString(context.contentResolver, "firebase.test.lab")
        analytics.setAnalyticsCollectionEnabled(collectionEnabled)
    }
}
