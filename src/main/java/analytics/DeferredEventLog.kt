/*
 * A Function0 that, when invoked, sends its stored event name and params through sendEvent.
 */
package analytics

import android.os.Bundle

class DeferredEventLog(
    private val logger: EventLogger,
    private val eventName: String,
    private val params: Bundle,
) :
    Function0<Unit> {
    override fun invoke() {
        logger.sendEvent(params, eventName)
    }
}
