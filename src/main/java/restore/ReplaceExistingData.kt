package restore

import androidx.lifecycle.o_2

class ReplaceExistingData(private val restorer: Restorer, private val lifecycleOwner: o_2) {
    /**
     * Existing data is cleared after parsing, then the backup is restored.
     */
    suspend operator fun invoke() {
        restorer.openAndRestore(lifecycleOwner, replace = true)
    }
}
