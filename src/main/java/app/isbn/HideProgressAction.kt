/*
 * A reducer that only clears the progress-bar flag and leaves the rest of the state as it was.
 */
package app.isbn

import store.Reducer

internal class HideProgressAction : Reducer<IsbnState> {
    override fun reduce(oldState: IsbnState) = oldState.copy(showProgressBar = false)
}
