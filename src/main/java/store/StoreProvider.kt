package store

import app.options.ScreenOptions

/**
 * An interface that provides a [ScreenOptions].
 */
interface StoreProvider {
    val options: ScreenOptions
    val store: ScreenOptions
        get() = options
}

fun StoreProvider.getStore(): ScreenOptions = store
