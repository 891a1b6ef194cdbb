/*
 * A reducer that turns the empty-state flag on and changes nothing else.
 */
package app.isbn

import store.Reducer

internal class ShowEmptyStateAction : Reducer<IsbnState> {
    override fun reduce(oldState: IsbnState) = oldState.copy(showEmptyState = true)
}
