/*
 * Defines the callback through which a screen receives each new store state.
 */
package app.base

import store.StoreProvider

interface StateListener<S : StoreProvider> {
    fun onStateChanged(state: S)
}
