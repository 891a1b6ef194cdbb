/*
 * Sealed cancellation base with a string code; describe defaults to the message.
 */
package app.cancel

import java.util.concurrent.CancellationException

sealed class AppCancellation(val code: String) : CancellationException() {
    open fun describe() = message
}
