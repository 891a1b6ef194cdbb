/*
 * Reduces the state after a camera permission answer. Granting turns barcode analysis on and hides
 * the empty state and the first-time flow. Denying shows the empty state and keeps the old
 * first-time flag. The progress bar shows either way.
 */
package app.isbn

import store.Reducer

internal class CameraPermissionAction(private val granted: Boolean) : Reducer<IsbnState> {
    override fun reduce(oldState: IsbnState) = oldState.copy(
        cameraPermissionGranted = granted,
        showFirstTimeExperience = oldState.showFirstTimeExperience && !granted,
        showEmptyState = !granted,
        showProgressBar = true,
        analyzeBarcode = granted
    )
}
