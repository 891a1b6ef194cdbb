package providers

import di.internal.DoubleCheck
import di.internal.Provider

/** A provider that builds its value once and hands out the same one after. */
object CachedProvider {
    fun <T> of(provider: Provider<T>): Provider<T> = DoubleCheck.of(provider)
}
