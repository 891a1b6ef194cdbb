/*
 * Cancellation with code "error" wrapping an exception; describe returns its message.
 */
package app.cancel

class ErrorCancellation(error: Exception) : AppCancellation("error") {
    val error: Throwable = error

    override fun describe(): String? = error.message
}
