/*
 * Outcome of one backup attempt, with its epoch-millisecond time.
 */
package app.backup

data class CompletedBackup(
        val success: Boolean,
        val timestamp: Long
)
