package app.cache

import android.os.Bundle
import java.io.Serializable

/**
 * Carries a value through fragment arguments by reference; it is not written out when the
 * arguments are saved.
 */
open class CachedObject<T>(@Transient val value: T) : Serializable

/** The cached form of a screen's argument bundle. */
class CachedObjectWrapper(value: Bundle?) : CachedObject<Bundle?>(value)
