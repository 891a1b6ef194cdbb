/*
 * Holds an optional resource id and a map of bar buttons keyed by button id. Changes return a new
 * copy, and the receiver is left as it was.
 */
package app.options

import java.util.LinkedHashMap

data class BarButtonsOptions(
        val resourceId: Int? = null,
        val buttons: Map<Int, ButtonOptions> = mapOf()
) {
    /**
     * Builds one default ButtonOptions for each id, in argument order. A repeated id ends up as a
     * single entry.
     */
    constructor(resourceId: Int, vararg buttonIds: Int) : this(
            resourceId,
            LinkedHashMap(buttonIds.associateWith { ButtonOptions(it) })
    )

    /**
     * A new button replaces any stored button with the same id and keeps that button's place in
     * the order. Within one call, the last button given for a duplicate id wins.
     */
    fun addButtons(vararg buttons: ButtonOptions): BarButtonsOptions {
        val buttonsMap = buttons.associateBy { it.id }
        val mergedButtonsMap = this.buttons.toMutableMap()
        mergedButtonsMap.putAll(buttonsMap)
        return copy(buttons = mergedButtonsMap)
    }

    /**
     * Returns a button for a given button [id], throws [RuntimeException] otherwise.
     */
    fun requireButton(id: Int): ButtonOptions = buttons[id]
            ?: throw RuntimeException("Tried to require button but no button was found. Size: ${buttons.size}")
}
