package restore

import androidx.lifecycle.o_2

class KeepExistingData(private val restorer: Restorer, private val lifecycleOwner: o_2) {
    /**
     * Merges the backup into existing data without deleting anything first.
     */
    suspend operator fun invoke() {
        restorer.openAndRestore(lifecycleOwner, replace = false)
    }
}
