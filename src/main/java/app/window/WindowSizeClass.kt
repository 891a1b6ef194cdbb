package app.window

/** Width class of the window; WindowSizeClassifier stores it as 1..4 (UNKNOWN..EXPANDED). */
enum class WindowSizeClass {
    UNKNOWN, COMPACT, MEDIUM, EXPANDED;

    companion object {
        fun of(value: Int): WindowSizeClass = values()[value - 1]
    }
}
