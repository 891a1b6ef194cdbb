package me.solrodor.kippi.view.menu

import app.menu.MenuState

interface StateUpdate {
    fun apply(oldState: MenuState): MenuState

    /**
     * All three implementations return MenuState.withDismissed(oldState), so they yield equal
     * states and differ only by type.
     */
    class ClearUpdate : StateUpdate {
        public override fun apply(oldState: MenuState): MenuState {
            return MenuState.withDismissed(oldState)
        }
    }

    class ResetUpdate : StateUpdate {
        public override fun apply(oldState: MenuState): MenuState {
            return MenuState.withDismissed(oldState)
        }
    }

    class NoOpUpdate : StateUpdate {
        public override fun apply(oldState: MenuState): MenuState {
            return MenuState.withDismissed(oldState)
        }
    }
}
