/*
 * Keeps a Custom Tabs service bound while a lifecycle is started. warmUp looks up the default
 * handler for web links, checks that it offers the Custom Tabs service and binds to it through a
 * TabsServiceConnection. The object registers itself on the given lifecycle. On start it warms up
 * again when no connection exists, reusing the URLs from the last warmUp. On stop it unbinds and
 * drops the connection. warmUp must run before any ON_START that finds no connection, since
 * mayLaunchUrls is lateinit.
 */
package me.solrodor.kippi.businesslogic.interactor

import android.content.Context
import android.content.Intent
import android.content.pm.ResolveInfo
import android.net.Uri
import android.os.Build
import android.util.Log
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.OnLifecycleEvent
import app.encoders.LogTags
import androidx.browser.customtabs.CustomTabsClient
import androidx.browser.customtabs.CustomTabsSession
import appsession.TabsServiceConnection

class CustomTabsInteractor(val context: Context, lifecycle: Lifecycle) : LifecycleObserver {
  lateinit var mayLaunchUrls: Array<out String>
  var connection: TabsServiceConnection? = null
  var customTabsSession: CustomTabsSession? = null

  init {
    lifecycle.addObserver(this)
  }

  fun warmUp(vararg mayLaunchUrls: String) {
    this.mayLaunchUrls = mayLaunchUrls
    // The connection is set even when no package gets bound below, so onStart skips warmUp while
    // it is non-null.
    connection = TabsServiceConnection(this)
    val packageManager = context.packageManager
    // Candidate packages: the default handler of web links
    val packages = ArrayList<String>()
    val resolveInfo: ResolveInfo? =
      packageManager.resolveActivity(Intent(Intent.ACTION_VIEW, Uri.parse("http://")), 0)
    if (resolveInfo != null) {
      packages.add(resolveInfo.activityInfo.packageName)
    }
    val serviceIntent = Intent("android.support.customtabs.action.CustomTabsService")
    val iterator = packages.iterator()
    var packageToBind: String? = null
    // With an empty list the loop ends at once, leaving packageToBind null and nothing bound.
    while (true) {
      if (!iterator.hasNext()) {
        break
      }
      val packageName = iterator.next()
      serviceIntent.setPackage(packageName)
      // Use the first candidate that offers a Custom Tabs service
      if (packageManager.resolveService(serviceIntent, 0) != null) {
        packageToBind = packageName
        break
      }
    }

    if (packageToBind != null) {
      val serviceConnection = connection!!
      CustomTabsClient.bindCustomTabsService(context, packageToBind, serviceConnection)
    } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
      Log.w(
        "CustomTabsClient",
        "Unable to find any Custom Tabs packages, you may need to add a <queries> element to your manifest. See the docs for CustomTabsClient#getPackageName."
      )
    }
  }

  @OnLifecycleEvent(Lifecycle.Event.ON_START)
  fun onStart() {
    if (connection == null) warmUp(*mayLaunchUrls)
  }

  @OnLifecycleEvent(Lifecycle.Event.ON_STOP)
  fun onStop() {
    connection?.let {
      // Unbinding a connection that is not bound throws IllegalArgumentException; it is logged and
      // the connection is still cleared, so the next ON_START warms up again.
      try {
        context.unbindService(it)
      } catch (e: IllegalArgumentException) {
        Log.e(
          LogTags.tag(this),
          "There was a problem unbinding from a CustomTabs service",
          e
        )
      }
      connection = null
    } ?: return
  }
}
