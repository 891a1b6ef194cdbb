/*
 * Launches the system create-document picker for a JSON file through the given activity, with
 * request code 1 and a suggested file name, and suspends until onFileCreated is invoked with the
 * chosen Uri or null. While waiting, an observer on the owner's lifecycle cancels the coroutine on
 * ON_DESTROY. The observer is added and removed inside runOnMainThread blocks.
 */
package me.solrodor.kippi.utils

import android.content.Intent
import android.net.Uri
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.OnLifecycleEvent
import app.ui.ThreadUtils.runOnMainThread
import kotlin.coroutines.resume
import kotlinx.coroutines.suspendCancellableCoroutine
import me.solrodor.kippi.MainActivity

class FileCreator(private val activity: MainActivity) {

    var onFileCreated: ((Uri?) -> Unit)? = null

    /**
     * Suspends until onFileCreated is invoked, or is cancelled when the owner is destroyed.
     */
    suspend fun createDocument(owner: LifecycleOwner): Uri? = suspendCancellableCoroutine { cont ->
        activity.startActivityForResult(
            Intent(Intent.ACTION_CREATE_DOCUMENT).apply {
                addCategory(Intent.CATEGORY_OPENABLE)
                type = "application/json"
                putExtra(Intent.EXTRA_TITLE, "clippit_backup.json")
            }, 1
        )

        val observer = object : LifecycleObserver {
            @OnLifecycleEvent(Lifecycle.Event.ON_DESTROY)
            @Suppress("unused")
            fun onDestroy() {
                cont.cancel()
            }
        }

        // Assigning replaces any earlier callback, so only the latest request is resumed. The
        // callback passes its argument on unchanged, null included, and then detaches the
        // observer.
        onFileCreated = {
            cont.resume(it)
            runOnMainThread {
                owner.lifecycle.removeObserver(observer)
            }
        }
        runOnMainThread {
            owner.lifecycle.addObserver(observer)
        }
    }
}
