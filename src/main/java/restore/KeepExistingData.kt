/*
 * Starts a file-picked restore that inserts the backup without clearing existing data first; a
 * canceled pick throws RestoreCanceledException.
 */
package restore

import androidx.lifecycle.LifecycleOwner

class KeepExistingData(private val restorer: Restorer, private val lifecycleOwner: LifecycleOwner) {
    suspend operator fun invoke() {
        restorer.openAndRestore(lifecycleOwner, replace = false)
    }
}
