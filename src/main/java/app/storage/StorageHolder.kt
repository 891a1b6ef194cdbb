package app.storage

import android.content.Context
import util.ViewFinder

class StorageHolder(
    val context: Context,
    val preferences: PreferenceStore
) {
    /**
     * Created once with the holder; every parseZentenor call reuses it.
     */
    val cache = ViewFinder()
}
