package app.zentenor

/**
 * The available clip sort orders, each with a display label.
 */
enum class SortOrder(val label: String) {
    DATE_CREATED_Z_A("Date Created (Z-A)"),
    DATE_CREATED_A_Z("Date Created (A-Z)"),
    RANDOM("Random")
}
