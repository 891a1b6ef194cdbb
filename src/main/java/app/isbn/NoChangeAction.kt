/*
 * A reducer that returns the incoming state object as it is and changes nothing.
 */
package app.isbn

import store.Reducer

internal class NoChangeAction : Reducer<IsbnState> {
    override fun reduce(oldState: IsbnState) = oldState
}
