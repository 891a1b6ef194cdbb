package store

import app.options.ScreenOptions

/**
 * An interface that provides a [ScreenOptions].
 */
interface StoreProvider {
    fun getStore(): ScreenOptions
}
