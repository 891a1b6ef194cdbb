/*
 * A reducer that returns the same state instance it receives, unchanged.
 */
package app.isbn

import store.Reducer

internal class KeepStateAction : Reducer<IsbnState> {
    override fun reduce(oldState: IsbnState) = oldState
}
