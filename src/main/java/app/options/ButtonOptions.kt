/*
 * Describes one bar button by id, with visibility, enabled state and an optional badge count.
 */
package app.options

data class ButtonOptions(
        val id: Int,
        val visible: Boolean = true,
        val enabled: Boolean = true,
        val badge: Int? = null
)
