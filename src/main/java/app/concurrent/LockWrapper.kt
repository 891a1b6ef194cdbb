/*
 * Forwards lock and unlock to a wrapped lock, which is a new ReentrantLock by default; subclasses
 * may override lock but not unlock.
 */
package app.concurrent

import java.util.concurrent.locks.Lock
import java.util.concurrent.locks.ReentrantLock

open class LockWrapper(protected val lock: Lock = ReentrantLock()) : Locker {
    override fun lock() = lock.lock()
    final override fun unlock() = lock.unlock()
}
