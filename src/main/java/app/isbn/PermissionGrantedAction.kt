/*
 * A reducer that marks the camera permission as granted and leaves every other flag as it was.
 */
package app.isbn

import store.Reducer

internal class PermissionGrantedAction : Reducer<IsbnState> {
    override fun reduce(oldState: IsbnState) = oldState.copy(cameraPermissionGranted = true)
}
