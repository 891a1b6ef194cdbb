/*
 * Shares one process-wide AtomicInteger counter, starting at zero, among all of its callers.
 */
package app.ui

import java.util.concurrent.atomic.AtomicInteger

object IdCounter {
    @JvmField
    val counter = AtomicInteger()
}
