/*
 * Turns any clip id into a fresh ToggleSearchBar action.
 */
package me.solrodor.kippi.view.zentenor

object ClipIdMapper : (Long) -> ZentenorAction.ToggleSearchBar {
    override fun invoke(id: Long): ZentenorAction.ToggleSearchBar = ZentenorAction.ToggleSearchBar()
}
