package cache

import java.util.UUID

/** Values kept in memory under an id, so that bundles only carry the id (e.g. a photo). */
object KeyWrapper {
    @JvmStatic
    val items: MutableMap<UUID, Any?> = HashMap()

    val map: MutableMap<UUID, Any?> get() = items

    @JvmStatic
    fun put(id: UUID, value: Any?) {
        items[id] = value
    }
}

/** AddClipFragment's name for the same store. */
typealias CachedObjectStore = KeyWrapper
