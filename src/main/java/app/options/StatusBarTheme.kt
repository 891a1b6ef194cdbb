package app.options

/**
 * How the status bar is styled: AFFECT_NONE leaves it alone, AFFECT_BG gives it a background.
 */
enum class StatusBarTheme {
    AFFECT_NONE,
    AFFECT_BG
}
