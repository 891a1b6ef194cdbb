package app.enums

/**
 * Analytics label of what started a Drive backup: 0 first sign-in, 1 the "backup now" button,
 * 2 the scheduled worker.
 */
fun enforce(source: Int): String = when (source) {
    0 -> "login"
    1 -> "manual"
    2 -> "worker"
    else -> "unknown"
}
