/*
 * Starts a file-picked restore that calls store.deleteAll() before inserting the parsed backup.
 */
package restore

import androidx.lifecycle.LifecycleOwner

class ReplaceExistingData(private val restorer: Restorer, private val lifecycleOwner: LifecycleOwner) {
    suspend operator fun invoke() {
        restorer.openAndRestore(lifecycleOwner, replace = true)
    }
}
