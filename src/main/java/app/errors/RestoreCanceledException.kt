package app.errors

import java.util.concurrent.CancellationException

/**
 * The user backed out of the file picker, so nothing was restored.
 */
class RestoreCanceledException : CancellationException("restore_canceled")
